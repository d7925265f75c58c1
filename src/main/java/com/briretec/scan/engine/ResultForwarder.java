/*
 * Wraps the caller's picture-scan callback and reposts each result to the main thread as a
 * ForwardResultTask. The result arrives on whatever thread ran the decode. Results that arrive
 * after the engine is destroyed are dropped.
 */
package com.briretec.scan.engine;

import com.alipay.mobile.mascanengine.MultiMaScanResult;

class ResultForwarder implements ScanEngine.ScanResultCallback {

    final ScanEngineImpl engine;
    final ScanEngine.ScanResultCallback callback;

    ResultForwarder(ScanEngineImpl engine, ScanEngine.ScanResultCallback callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void onResult(MultiMaScanResult result) {
        if (engine.destroyed) {
            return;
        }
        engine.mainHandler.post(new ForwardResultTask(this, result));
    }
}
