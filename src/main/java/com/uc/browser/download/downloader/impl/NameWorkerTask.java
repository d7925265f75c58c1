/*
 * Runnable holding a DownloadTask2 and a name; run only reads the task's callback into a local.
 */
package com.uc.browser.download.downloader.impl;

class NameWorkerTask implements Runnable {
    final DownloadTask2 worker;

    final String name;

    NameWorkerTask(DownloadTask2 task, String n) {
        this.worker = task;
        this.name = n;
    }

    @Override
    public void run() {
        DownloadTask2.TaskCallback callback = this.worker.callback;
    }
}
