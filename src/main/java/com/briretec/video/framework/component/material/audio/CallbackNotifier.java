/*
 * Carries one download outcome to a DownloadCallback as a Runnable. FileDownloader.postResult
 * posts it through HandlerUtil.TaskScheduler, so onResult runs from the scheduler and not on the
 * thread that did the download.
 */
package com.briretec.video.framework.component.material.audio;

final class CallbackNotifier implements Runnable {

    final FileDownloader.DownloadCallback callback;
    final String path;
    final int result;
    final long size;

    CallbackNotifier(FileDownloader.DownloadCallback downloadCallback, int result, String path, long size) {
        this.callback = downloadCallback;
        this.result = result;
        this.path = path;
        this.size = size;
    }

    @Override
    public void run() {
        FileDownloader.DownloadCallback downloadCallback = this.callback;
        if (downloadCallback != null) {
            // A negative size is reported as 0, so -5 becomes 0. With a null callback the outcome
            // is dropped without error.
            downloadCallback.onResult(this.result, this.path, Math.max(0L, this.size));
        }
    }
}
