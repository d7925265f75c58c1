/*
 * Runnable that calls setEngineCallback again on the scan thread with the callback captured at
 * post time. The null check already ran before the task was posted.
 */
package com.briretec.scan.engine;

import com.alipay.mobile.bqcscanservice.BQCScanEngine;

class SetCallbackTask implements Runnable {

    final ScanEngineWorker worker;
    final BQCScanEngine.EngineCallback callback;

    SetCallbackTask(ScanEngineWorker worker, BQCScanEngine.EngineCallback callback) {
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void run() {
        worker.setEngineCallback(callback);
    }
}
