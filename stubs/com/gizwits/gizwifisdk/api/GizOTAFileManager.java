// Stand-in for the Gizwits SDK: asks the cloud for a device's firmware offer and downloads the
// firmware file, through the app's OpenApiOtaRequest (answered by VirtualCloud).
package com.gizwits.gizwifisdk.api;

import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.http.HttpException;
import com.http.RequestDownloadFileListener;
import com.http.RequestListener;
import com.http.openApiRequest.OTA.OpenApiOtaRequest;
import com.http.openApiRequest.OTA.bean.OpenApiUpdateAndCheckResult;
import com.http.openApiRequest.bean.OpenApiResult;

public class GizOTAFileManager {
    private static final GizOTAFileManager instance = new GizOTAFileManager();

    public static GizOTAFileManager sharedInstance() {
        return instance;
    }

    public void checkAndUpdate(String did, GizOTAFirmwareType type, String hardVersion, String softVersion,
                               final RequestListener<OpenApiResult<OpenApiUpdateAndCheckResult>> listener) {
        VirtualCloud.Device device = did == null ? null : VirtualCloud.devicesByDid.get(did);
        if (device == null) {
            VirtualCloud.post(() -> listener.onException(new HttpException("unknown device " + did)));
            return;
        }
        new OpenApiOtaRequest().updateAndCheck(device.productKey, type, hardVersion, softVersion, listener);
    }

    public void downloadFile(String url, RequestDownloadFileListener listener) {
        new OpenApiOtaRequest().downloadFile(url, listener);
    }
}
