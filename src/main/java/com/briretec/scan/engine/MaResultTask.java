/*
 * Main-thread runnable that delivers a live-scan result to the wrapped MaScanCallback. When
 * stopScanOnResult is set and the result carries a code list, it first disables scanning.
 */
package com.briretec.scan.engine;

import com.alipay.mobile.mascanengine.MaScanCallback;
import com.alipay.mobile.mascanengine.MultiMaScanResult;

class MaResultTask implements Runnable {

    final ScanCallbackAdapter owner;
    final MultiMaScanResult result;

    MaResultTask(ScanCallbackAdapter owner, MultiMaScanResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // A null result or a null list leaves scanning running, and the callback still receives
        // it.
        if (owner.engine.stopScanOnResult && owner.engine.worker != null && result != null && result.maScanResults != null) {
            owner.engine.worker.setScanEnabled(false);
        }
        ((MaScanCallback) owner.callback).onResultMa(result);
    }
}
