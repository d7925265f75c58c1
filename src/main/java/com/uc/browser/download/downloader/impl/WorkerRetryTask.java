/*
 * Runs one second after retryWorker queues it and checks again before retrying. If the task state
 * no longer allows worker retries, or the worker was canceled in the meantime, it logs and stops;
 * otherwise it queues WorkerRetryStart on WorkerScheduler.
 */
package com.uc.browser.download.downloader.impl;

import com.uc.browser.download.downloader.impl.util.WorkerScheduler;

class WorkerRetryTask implements Runnable {
    final DownloadTask2 task;
    final DownloadWorker worker;

    WorkerRetryTask(DownloadTask2 task, DownloadWorker worker) {
        this.task = task;
        this.worker = worker;
    }

    @Override
    public void run() {
        if (!DownloadTaskState.isStateCanDoWorkerRetry(this.task.state) || this.worker.isCanceled()) {
            this.task.log("doWorkerRetry", "not allow, state:" + this.task.state + " isCanceld:" + this.worker.isCanceled());
            return;
        }

        WorkerScheduler.getInstance().post(new WorkerRetryStart(this));
    }
}
