/*
 * Tells the task callback the retry policy's current count. The count is read when the runnable
 * runs, not when it is posted.
 */
package com.uc.browser.download.downloader.impl;

class RetryCountNotifier implements Runnable {
    final DownloadTask2 task;

    RetryCountNotifier(DownloadTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onRetryCountChanged(this.task, this.task.retryPolicy.getCurrentCount());
    }
}
