/*
 * Bridges the downloader library's listener to ImageDownloader.DownloadCallback. Every event is
 * logged under SoDownloader.TAG. Per-file finish and error events are forwarded to the callback
 * when one was given, while the overall finish and progress events reach no callback.
 */
package com.briretec.live.streamer.segment.util2;

import com.taobao.selvodor.dynamicso.SoDownloader;
import com.taobao.diandian.util.LogFacade;
import com.taobao.downloader.request.DownloadListener;

class DownloadListenerAdapter implements DownloadListener {

    final ImageDownloader.DownloadCallback callback;
    final ImageDownloader downloader;

    DownloadListenerAdapter(ImageDownloader downloader, ImageDownloader.DownloadCallback callback) {
        this.downloader = downloader;
        this.callback = callback;
    }

    @Override
    public void onFinish(boolean isAllSuccess) {
        LogFacade.warn(SoDownloader.TAG, "onFinish|" + isAllSuccess);
    }

    @Override
    public void onDownloadProgress(int total) {
        // Do nothing
    }

    @Override
    public void onDownloadError(String url, int errorCode, String message) {
        // The failing URL, error code and message from the library are passed to onError
        // unchanged.
        LogFacade.warn(SoDownloader.TAG,
                "onDownloadError|errorCode|" + errorCode + "|msg|" + message + "|url|" + url);
        if (null != callback)
            callback.onError(url, errorCode, message);
    }

    @Override
    public void onDownloadFinish(String url, String filePath) {
        // filePath is where the library stored the file, and it is handed to onSuccess as the
        // cache path.
        LogFacade.warn(SoDownloader.TAG,
                "onDownloadFinish|url|" + url + "|filePath|" + filePath);
        if (null != callback)
            callback.onSuccess(url, filePath);
    }
}
