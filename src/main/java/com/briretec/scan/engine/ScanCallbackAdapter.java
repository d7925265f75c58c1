/*
 * Stands between the scan service and a callback that implements both MaScanCallback and
 * IOnMaSDKDecodeInfo. Each of the three overridden callbacks first checks the engine's destroyed
 * flag. While the engine is alive, the call is reposted to the main thread as a small task that
 * calls the wrapped callback. Nothing new is posted once onDestroy has set the flag, and tasks
 * already queued are cleared by release.
 */
package com.briretec.scan.engine;

import com.briretec.scan.callback.MaScanCallbackAdapter;
import com.alipay.mobile.bqcscanservice.BQCScanEngine;
import com.alipay.mobile.mascanengine.MultiMaScanResult;

class ScanCallbackAdapter extends MaScanCallbackAdapter {

    final ScanEngineImpl engine;
    final BQCScanEngine.EngineCallback callback;

    ScanCallbackAdapter(ScanEngineImpl engine, BQCScanEngine.EngineCallback callback) {
        this.engine = engine;
        this.callback = callback;
    }

    @Override
    public void onResultMa(MultiMaScanResult multiMaScanResult) {
        if (engine.destroyed) {
            return;
        }
        engine.mainHandler.post(new MaResultTask(this, multiMaScanResult));
    }

    @Override
    public void onGetAvgGray(int i) {
        if (engine.destroyed) {
            return;
        }
        engine.mainHandler.post(new AvgGrayTask(this, i));
    }

    @Override
    public void onGetMaProportion(float v) {
        if (engine.destroyed) {
            return;
        }
        engine.mainHandler.post(new MaProportionTask(this, v));
    }
}
