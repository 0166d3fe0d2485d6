/*
 * Sends OTA requests through the inherited request helpers. updateAndCheck turns a product key,
 * firmware type and hardware and software versions into a POST to the update-and-check endpoint,
 * and downloadFile fetches a firmware URL with GET. Results reach callers only through the
 * listeners they pass in.
 */
package com.http.openApiRequest.OTA;

import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.log.SDKLog;
import com.http.RequestDownloadFileListener;
import com.http.RequestListener;
import com.http.openApiRequest.OTA.bean.OpenApiUpdateAndCheckResult;
import com.http.openApiRequest.OpenApiHttpParameters;
import com.http.openApiRequest.OpenApiNetworkBase;
import com.http.openApiRequest.bean.OpenApiResult;

public class OpenApiOtaRequest extends OpenApiNetworkBase {

    public void updateAndCheck(String productKey, GizOTAFirmwareType type, String hard_version, String soft_version, RequestListener<OpenApiResult<OpenApiUpdateAndCheckResult>> listener) {
        OpenApiHttpParameters openApiHttpParameters = new OpenApiHttpParameters();
        openApiHttpParameters.add("hard_version", hard_version);
        openApiHttpParameters.add("soft_version", soft_version);
        openApiHttpParameters.add("https", 1);
        // Module maps to type 1 and MCU to type 2. A value matching neither case sends no type
        // parameter, and a null type throws NullPointerException at the switch.
        switch (type) {
            case GizOTAFirmareModule:
                openApiHttpParameters.add("type", 1);
                break;
            case GizOTAFirmareMcu:
                openApiHttpParameters.add("type", 2);
                break;
        }
        SDKLog.e("openApiHttpParameters" + openApiHttpParameters.toString());
        // The product key becomes the last path segment, so key abc gives
        // app/ota/v4.1/update_and_check/abc.
        request("app/ota/v4.1/update_and_check/" + productKey, openApiHttpParameters, "POST", listener);
    }

    public void downloadFile(String url,  RequestDownloadFileListener listener) {
        // No parameters are sent; the URL is used as given.
        downloadRequest(url, null, "GET", listener);
    }

}
