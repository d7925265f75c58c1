// Stand-in for the file downloader SDK (com.taobao.downloader): a download listener under the name some callers use, whose callbacks do nothing
// until a subclass overrides them.
package com.taobao.downloader.d;

public abstract class a_2 implements b_2 {
    @Override
    public void onDownloadProgress(int progress) {
    }

    @Override
    public void onDownloadError(String url, int errorCode, String msg) {
    }

    @Override
    public void onDownloadFinish(String url, String filePath) {
    }

    @Override
    public void onFinish(boolean allSuccess) {
    }
}
