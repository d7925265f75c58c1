/*
 * Runnable that delivers one scan result to the ScanManager callback and then finishes the
 * activity, so the callback runs before the screen closes.
 */
package com.briretec.scan;

import com.alipay.mobile.mascanengine.MaScanResult;

class ReportResultTask implements Runnable {
    final BaseScanActivity activity;
    final MaScanResult result;

    ReportResultTask(BaseScanActivity baseScanActivity, MaScanResult maScanResult) {
        this.activity = baseScanActivity;
        this.result = maScanResult;
    }

    @Override
    public void run() {
        ScanManager.getInstance().getCallback().onResult(result);
        activity.finish();
    }
}
