// Stand-in for the Gizwits SDK: the cloud's firmware offer (where to download it, its version),
// filled from the answer's "download_url" and "soft_ver".
package com.http.openApiRequest.OTA.bean;

public class OpenApiUpdateAndCheckResult {
    private String downloadUrl;
    private String softVer;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSoftVer() {
        return softVer;
    }
}
