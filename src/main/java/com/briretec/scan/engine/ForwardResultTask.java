/*
 * Runs on the main thread to deliver a picture-scan result. The result goes to the caller's
 * callback if one was given, otherwise to the engine callback when that is a MaScanCallback. When
 * stopScanOnResult is set and codes were found, live scanning is turned off before the caller sees
 * the result.
 */
package com.briretec.scan.engine;

import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MultiMaScanResult;

class ForwardResultTask implements Runnable {

    final ResultForwarder owner;
    final MultiMaScanResult result;

    ForwardResultTask(ResultForwarder owner, MultiMaScanResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            // A null result or a null result list, as after a failed decode, leaves live scanning
            // on.
            if (owner.engine.stopScanOnResult && result != null && result.maScanResults != null) {
                owner.engine.worker.setScanEnabled(false);
            }
            owner.callback.onResult(result);
        } else if (owner.engine.engineCallback instanceof MaScanCallback) {
            ((MaScanCallback) owner.engine.engineCallback).onResultMa(result);
        }
    }
}
