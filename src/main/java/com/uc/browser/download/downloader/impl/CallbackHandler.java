/*
 * Delivers worker events on the Looper passed in, turning the two message codes sent by
 * WorkerCallbackDispatcher into listener calls. Code 1 carries a DataBlock in obj and its size in
 * arg1; code 2 carries a written byte count in arg1. The listener and the worker whose cancel flag
 * gates data delivery both come from the dispatcher.
 */
package com.uc.browser.download.downloader.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.browser.download.downloader.impl.data.DataBlock;
import com.uc.browser.download.downloader.impl.data.DataBlockPool;

class CallbackHandler extends Handler {
    final WorkerCallbackDispatcher dispatcher;

    CallbackHandler(WorkerCallbackDispatcher d, Looper looper) {
        super(looper);
        this.dispatcher = d;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // If the dispatcher's worker is canceled, the block goes back to DataBlockPool
                // instead of reaching the listener.
                if (this.dispatcher.worker.isCanceled()) {
                    DataBlockPool.release((DataBlock) msg.obj);
                } else {
                    this.dispatcher.listener.onDataReceived(this.dispatcher.worker, msg.arg1, (DataBlock) msg.obj);
                }
                break;
            // Byte-written counts have no cancel check, so they are delivered even after cancel.
            case 2:
                this.dispatcher.listener.onBytesWritten(this.dispatcher.worker, msg.arg1);
                break;
        }
    }
}
