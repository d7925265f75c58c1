/*
 * Holds the status code, two lengths and headers of a worker's HTTP response, so they can be
 * delivered to the wrapped listener later on the dispatcher's handler thread. Delivery is dropped
 * if the dispatcher's worker has been canceled by then.
 */
package com.uc.browser.download.downloader.impl;

import java.util.HashMap;

class ResponseNotifyTask implements Runnable {
    final WorkerCallbackDispatcher dispatcher;

    final DownloadWorker worker;

    final int code;

    /**
     * Set from the total argument, which DownloadWorker fills with the response's Content-Length.
     */
    final long contentLength;

    /**
     * Set from the length argument, which DownloadWorker fills with the total taken from the
     * Content-Range header.
     */
    final long expectedLength;

    final HashMap headers;

    ResponseNotifyTask(WorkerCallbackDispatcher d, DownloadWorker w, int statusCode,
                       long total, long length, HashMap<String, String> hdrs) {
        this.dispatcher = d;
        this.worker = w;
        this.code = statusCode;
        this.contentLength = total;
        this.expectedLength = length;
        this.headers = hdrs;
    }

    @Override
    public void run() {
        if (this.dispatcher.worker.isCanceled()) {
            return;
        }
        this.dispatcher.listener.onResponse(this.worker,
                this.code, this.contentLength, this.expectedLength, this.headers);
    }
}
