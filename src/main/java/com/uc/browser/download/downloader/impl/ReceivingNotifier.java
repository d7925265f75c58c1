/*
 * Posted to the main-looper handler when data arrives again after a whole-task retry.
 */
package com.uc.browser.download.downloader.impl;

class ReceivingNotifier implements Runnable {
    final DownloadTask2 task;

    ReceivingNotifier(DownloadTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        DownloadTask2.TaskCallback callback = this.task.callback;

    }
}
