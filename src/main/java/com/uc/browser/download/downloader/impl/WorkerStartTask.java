/*
 * Starts one worker. createAndStartWorker queues it on WorkerScheduler after registering the
 * worker and counting it as active.
 */
package com.uc.browser.download.downloader.impl;

class WorkerStartTask implements Runnable {
    final DownloadTask2 task;
    final DownloadWorker worker;

    WorkerStartTask(DownloadTask2 task, DownloadWorker worker) {
        this.task = task;
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.start();
    }
}
