/*
 * Posted when the task first moves from STARTED to RECEIVING, and reports the start to the task
 * callback.
 */
package com.uc.browser.download.downloader.impl;

class TaskStartedNotifier implements Runnable {
    final DownloadTask2 task;

    TaskStartedNotifier(DownloadTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onTaskStarted(this.task);
    }
}
