/*
 * Reports a DownloadTask2 as failed by calling onTaskFailed on its callback when run.
 */
package com.uc.browser.download.downloader.impl;

class ResultNotifyTask implements Runnable {
    final DownloadTask2 worker;

    ResultNotifyTask(DownloadTask2 task) {
        this.worker = task;
    }

    @Override
    public void run() {
        this.worker.callback.onTaskFailed(this.worker);
    }
}
