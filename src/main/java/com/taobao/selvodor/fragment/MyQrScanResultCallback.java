/*
 * Turns a scan result into a QR login when the text is a QR login URL, and otherwise shows a toast
 * message. Scanner errors are ignored.
 */
package com.taobao.selvodor.fragment;

import com.alipay.mobile.mascanengine.MaScanResult;
import com.briretec.scan.ScanResultListener;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.login4android.Login;

class MyQrScanResultCallback implements ScanResultListener {

    private final MyQrScanClickListener owner;

    MyQrScanResultCallback(MyQrScanClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(MaScanResult scanResult) {
        if (Login.isQRLoginUrl(scanResult.text)) {
            // The fragment's context is looked up when the result arrives, not when the scan
            // started.
            Login.qrLogin(owner.fragment.getContext(), scanResult.text);
        } else {
            DialogHelper.showToastOrNetworkError("无法识别的二维码");
        }
    }

    @Override
    public void onError(int i, String s) {

    }
}
