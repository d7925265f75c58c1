/*
 * Runnable that passes a worker's redirect location to the wrapped listener. The call is dropped
 * when the dispatcher's worker has been canceled by the time it runs.
 */
package com.uc.browser.download.downloader.impl;

class RedirectNotifyTask implements Runnable {
    final WorkerCallbackDispatcher dispatcher;

    final DownloadWorker worker;

    final String url;

    RedirectNotifyTask(WorkerCallbackDispatcher d, DownloadWorker w, String loc) {
        this.dispatcher = d;
        this.worker = w;
        this.url = loc;
    }

    @Override
    public void run() {
        if (this.dispatcher.worker.isCanceled()) {
            return;
        }
        this.dispatcher.listener.onRedirect(this.worker, this.url);
    }
}
