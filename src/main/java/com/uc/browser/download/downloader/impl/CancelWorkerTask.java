/*
 * Runnable holding a DownloadTask2; run only reads the task's callback into a local.
 */
package com.uc.browser.download.downloader.impl;

class CancelWorkerTask implements Runnable {
    final DownloadTask2 worker;

    CancelWorkerTask(DownloadTask2 task) {
        this.worker = task;
    }

    @Override
    public void run() {
        DownloadTask2.TaskCallback callback = this.worker.callback;
    }
}
