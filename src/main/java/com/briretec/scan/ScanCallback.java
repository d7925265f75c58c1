package com.briretec.scan;

import com.alipay.mobile.mascanengine.MaScanResult;

/**
 * Listener for callers that only want the scanned text or the error message.
 */
public abstract class ScanCallback implements ScanResultListener {

    @Override
    public void onResult(MaScanResult result) {
        onSucc(result == null ? null : result.text);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        onFail(errorMsg);
    }

    public abstract void onSucc(String text);

    public abstract void onFail(String msg);
}
