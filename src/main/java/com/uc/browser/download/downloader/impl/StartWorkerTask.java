/*
 * Runnable holding a DownloadTask2; run only reads the task's callback and task info into locals.
 */
package com.uc.browser.download.downloader.impl;

import com.uc.browser.download.downloader.CreateTaskInfo;

class StartWorkerTask implements Runnable {
    final DownloadTask2 worker;

    StartWorkerTask(DownloadTask2 task) {
        this.worker = task;
    }

    @Override
    public void run() {
        DownloadTask2.TaskCallback callback = this.worker.callback;
        CreateTaskInfo info = this.worker.taskInfo;
    }
}
