/*
 * Routes engine callbacks into BaseScanActivity: decoded results go to handleMultiResult, average
 * gray to the torch level and code proportion to zoom, and the latter two are skipped when no scan
 * view controller exists.
 */
package com.briretec.scan;

import com.briretec.scan.callback.MaScanCallbackAdapter;
import com.alipay.mobile.mascanengine.MultiMaScanResult;

class EngineResultListener extends MaScanCallbackAdapter {
    final BaseScanActivity activity;

    EngineResultListener(BaseScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultMa(MultiMaScanResult result) {
        activity.handleMultiResult(result);
    }

    @Override
    public void onGetAvgGray(int avgGray) {
        if (activity.scanViewController != null) {
            activity.scanViewController.setTorchLevel(avgGray);
        }
    }

    @Override
    public void onGetMaProportion(float proportion) {
        if (activity.scanViewController != null) {
            activity.scanViewController.onZoom(proportion);
        }
    }
}
