/*
 * Runs a scheduled whole-task retry. It clears the task's pending-retry reference first, and only
 * if the task can still move to RETRYING does it pass the error, attempt count and interval to the
 * worker factory and restart through startInner.
 */
package com.uc.browser.download.downloader.impl;

class TaskRetryTask implements Runnable {
    final DownloadTask2 task;
    final int errorCode;

    TaskRetryTask(DownloadTask2 task, int errorCode) {
        this.task = task;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        task.retryRunnable = null;
        if (!task.transferToState(DownloadTaskState.RETRYING)) {
            task.log("doTaskRetry", "already stopped");
            return;
        }

        task.workerFactory.prepareRetry(this.errorCode, this.task.retryPolicy.getCurrentCount(), this.task.retryPolicy.getRetryInterval());
        task.log("doTaskRetry", "startInner");
        this.task.startInner();
    }
}
