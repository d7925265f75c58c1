/*
 * Runnable posted by WorkerCallbackDispatcher that forwards a worker's cancel to the wrapped
 * listener. Unlike most notify tasks, it has no cancel check.
 */
package com.uc.browser.download.downloader.impl;

class CanceledNotifyTask implements Runnable {
    final WorkerCallbackDispatcher dispatcher;

    final DownloadWorker worker;

    CanceledNotifyTask(WorkerCallbackDispatcher d, DownloadWorker w) {
        this.dispatcher = d;
        this.worker = w;
    }

    @Override
    public void run() {
        this.dispatcher.listener.onCanceled(this.worker);
    }
}
