/*
 * Delivers scan outcomes to the listener stored in ScanManager at most once, then clears it, and
 * logs every outcome. Both methods lock on ScanManager.class, so two concurrent reports cannot
 * both see a non-null listener.
 */
package com.briretec.scan;

import com.alipay.mobile.mascanengine.MaScanResult;
import com.briretec.scan.util.ScanMonitor;

import java.util.HashMap;
import java.util.Map;

class ScanResultForwarder implements ScanResultListener {
    final ScanManager manager;

    ScanResultForwarder(ScanManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(MaScanResult result) {
        // A second result after delivery finds the listener null and is only logged and reported.
        synchronized (ScanManager.class) {
            if (manager.callback != null) {
                manager.callback.onResult(result);
                //确保多Activity的情况下不能给调用多个扫码Act的结果
                manager.callback = null;
            }
            ScanMonitor.logError("scan result back", "success", "url: " + result.text);
            Map<String, String> params = new HashMap<>();
            params.put("url", result.text);
            params.put("action", "scan result back");
            //扫码成功上报
            ScanMonitor.reportSuccess(params);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        synchronized (ScanManager.class) {
            if (manager.callback != null) {
                manager.callback.onError(errorCode, errorMsg);
                //对于多次调用需要加以防御
                manager.callback = null;
            }
            ScanMonitor.logError("scan result back", "failed", "error code: " + errorCode + "; error message: " + errorMsg);
            // Only codes 0 and -2 are filed as failures; for example, -1 from backing out of the
            // page is logged but not reported.
            if (errorCode == 0 || errorCode == -2) {
                Map<String, String> params = new HashMap<>();
                params.put("errorCode", String.valueOf(errorCode));
                params.put("errorMsg", errorMsg);
                params.put("action", "scan result back");
                //扫码失败上报
                ScanMonitor.reportFailure(params);
            }
        }
    }
}
