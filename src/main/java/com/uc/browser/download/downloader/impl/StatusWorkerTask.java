/*
 * Runnable holding a DownloadTask2 and an int status; run only reads the task's callback into a
 * local.
 */
package com.uc.browser.download.downloader.impl;

class StatusWorkerTask implements Runnable {
    final DownloadTask2 worker;

    final int status;

    StatusWorkerTask(DownloadTask2 task, int s) {
        this.worker = task;
        this.status = s;
    }

    @Override
    public void run() {
        DownloadTask2.TaskCallback callback = this.worker.callback;
    }
}
