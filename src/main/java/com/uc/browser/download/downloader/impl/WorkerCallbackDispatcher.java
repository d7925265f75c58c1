/*
 * Wraps a WorkerListener so that each worker callback, whatever thread calls it, is delivered
 * again on the main looper. Data and byte-written events go as messages 1 and 2, which
 * CallbackHandler handles. The other events are posted as notify tasks. The data, finish, error,
 * redirect and response deliveries check the worker given to setWorker for cancellation. setWorker
 * must therefore be called before events arrive.
 */
package com.uc.browser.download.downloader.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.browser.download.downloader.impl.data.DataBlock;

import java.util.HashMap;

class WorkerCallbackDispatcher implements DownloadWorker.WorkerListener {

    final DownloadWorker.WorkerListener listener;

    /**
     * The worker whose cancel flag decides whether queued events are still delivered. It is set
     * after construction through setWorker.
     */
    DownloadWorker worker;

    /**
     * Tied to the main looper, so the wrapped listener is always called on the main thread.
     */
    private final Handler handler = new CallbackHandler(this, Looper.getMainLooper());

    WorkerCallbackDispatcher(DownloadWorker.WorkerListener l) {
        this.listener = l;
    }

    public void setWorker(DownloadWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onFinished(DownloadWorker worker) {
        this.handler.post(new FinishedNotifyTask(this, worker));
    }

    @Override
    public void onError(DownloadWorker worker, int code, String msg) {
        this.handler.post(new ErrorNotifyTask(this, worker, code, msg));
    }

    @Override
    public void onDataReceived(DownloadWorker worker, int size, DataBlock data) {
        Handler h = handler;
        // what 1, arg1 holds the block size, obj holds the block. CallbackHandler returns the
        // block to the pool if the worker is canceled.
        Message m = h.obtainMessage(1, size, 0, data);
        h.sendMessage(m);
    }

    @Override
    public void onResponse(DownloadWorker worker, int statusCode, long total, long length, HashMap<String, String> headers) {
        this.handler.post(new ResponseNotifyTask(this, worker, statusCode, total, length, headers));
    }

    @Override
    public void onRedirect(DownloadWorker worker, String location) {
        this.handler.post(new RedirectNotifyTask(this, worker, location));
    }

    @Override
    public void onFileError(DownloadWorker worker, int errorCode, String msg) {
        this.handler.post(new FileErrorNotifyTask(this, worker, errorCode, msg));
    }

    @Override
    public void onCanceled(DownloadWorker worker) {
        this.handler.post(new CanceledNotifyTask(this, worker));
    }

    @Override
    public void onBytesWritten(DownloadWorker worker, int size) {
        Handler h = handler;
        // what 2, arg1 holds the byte count, and no object is attached.
        Message m = h.obtainMessage(2, size, 0);
        h.sendMessage(m);
    }
}
