/*
 * Receives the engine's decode result for an album image and routes it back to the scan activity.
 * The activity's recognizing flag is cleared first on every call, so another recognition can start
 * whether or not a code was found.
 */
package com.briretec.scan;

import androidx.annotation.Nullable;

import com.briretec.scan.engine.ScanEngine;
import com.briretec.scan.util.ScanMonitor;
import com.alipay.mobile.mascanengine.MultiMaScanResult;

class AlbumRecognizeListener implements ScanEngine.ScanResultCallback {
    final BaseScanActivity activity;

    AlbumRecognizeListener(BaseScanActivity baseScanActivity) {
        this.activity = baseScanActivity;
    }

    @Override
    public void onResult(@Nullable MultiMaScanResult multiMaScanResult) {
        activity.recognizing = false;
        // A null result, a null array or a length-0 array all count as no code, which shows a
        // message and logs an error instead of handling results.
        if (multiMaScanResult == null || multiMaScanResult.maScanResults == null || multiMaScanResult.maScanResults.length <= 0) {
            activity.showMessage("照片中未识别到二维码");
            ScanMonitor.logError("album page back", "failed", "no result recognized");
            return;
        }
        activity.handleMultiResult(multiMaScanResult);
    }
}
