/*
 * Runnable that delivers a file error code and message to the wrapped listener. It has no cancel
 * check, so file errors are delivered even after cancel.
 */
package com.uc.browser.download.downloader.impl;

class FileErrorNotifyTask implements Runnable {
    final int errorCode;

    final String message;

    final WorkerCallbackDispatcher dispatcher;

    final DownloadWorker worker;

    FileErrorNotifyTask(WorkerCallbackDispatcher d, DownloadWorker w, int code, String msg) {
        this.dispatcher = d;
        this.worker = w;
        this.errorCode = code;
        this.message = msg;
    }

    @Override
    public void run() {
        this.dispatcher.listener.onFileError(this.worker, this.errorCode, this.message);
    }
}
