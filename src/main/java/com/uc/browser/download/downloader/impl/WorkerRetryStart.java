/*
 * Second stage of a worker retry: it is queued by WorkerRetryTask once its checks pass, and it
 * calls the worker's retry.
 */
package com.uc.browser.download.downloader.impl;

class WorkerRetryStart implements Runnable {
    final WorkerRetryTask retryTask;

    WorkerRetryStart(WorkerRetryTask task) {
        this.retryTask = task;
    }

    @Override
    public void run() {
        this.retryTask.worker.retry();
    }
}
