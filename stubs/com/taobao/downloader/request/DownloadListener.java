// Stand-in for the file downloader SDK (com.taobao.downloader): the progress of a request; onFinish comes last.
package com.taobao.downloader.request;

public interface DownloadListener {
    void onDownloadProgress(int progress);

    void onDownloadError(String url, int errorCode, String msg);

    void onDownloadFinish(String url, String filePath);

    void onFinish(boolean allSuccess);

    /** Handed over when the network limits a request; the stand-in never limits one. */
    interface NetworkLimitCallback {
    }
}
