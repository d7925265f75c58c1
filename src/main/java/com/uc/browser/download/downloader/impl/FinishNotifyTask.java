/*
 * Reports a DownloadTask2 as finished by calling onTaskFinished on its callback when run.
 */
package com.uc.browser.download.downloader.impl;

class FinishNotifyTask implements Runnable {
    final DownloadTask2 worker;

    FinishNotifyTask(DownloadTask2 task) {
        this.worker = task;
    }

    @Override
    public void run() {
        this.worker.callback.onTaskFinished(this.worker);
    }
}
