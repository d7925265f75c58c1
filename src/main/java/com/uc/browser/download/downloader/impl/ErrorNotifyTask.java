/*
 * Runnable posted by WorkerCallbackDispatcher that delivers a worker's error code and message to
 * the wrapped listener. It is dropped if the dispatcher's worker has been canceled by the time it
 * runs.
 */
package com.uc.browser.download.downloader.impl;

class ErrorNotifyTask implements Runnable {
    final int errorCode;

    final String errorMessage;

    final WorkerCallbackDispatcher dispatcher;

    final DownloadWorker worker;

    ErrorNotifyTask(WorkerCallbackDispatcher d, DownloadWorker w, int code, String msg) {
        this.dispatcher = d;
        this.worker = w;
        this.errorCode = code;
        this.errorMessage = msg;
    }

    @Override
    public void run() {
        // The flag comes from the dispatcher's current worker, not from the worker stored in this
        // task.
        if (this.dispatcher.worker.isCanceled()) {
            return;
        }
        this.dispatcher.listener.onError(this.worker, this.errorCode, this.errorMessage);
    }
}
