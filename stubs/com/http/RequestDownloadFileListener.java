// Stand-in for the Gizwits SDK: result of a file download from the cloud.
package com.http;

public interface RequestDownloadFileListener {
    void onComplete(byte[] fileData);

    void onException(HttpException e);
}
