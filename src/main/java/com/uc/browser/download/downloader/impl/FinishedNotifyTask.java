/*
 * Runnable that forwards a worker's completion to the wrapped listener. It is skipped if the
 * dispatcher's worker has been canceled by the time it runs.
 */
package com.uc.browser.download.downloader.impl;

class FinishedNotifyTask implements Runnable {
    final WorkerCallbackDispatcher dispatcher;

    final DownloadWorker worker;

    FinishedNotifyTask(WorkerCallbackDispatcher d, DownloadWorker w) {
        this.dispatcher = d;
        this.worker = w;
    }

    @Override
    public void run() {
        if (this.dispatcher.worker.isCanceled()) {
            return;
        }
        this.dispatcher.listener.onFinished(this.worker);
    }
}
