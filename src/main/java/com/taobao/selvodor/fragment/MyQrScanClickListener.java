/*
 * Starts the default QR scanner from the fragment's context and passes the result to
 * MyQrScanResultCallback.
 */
package com.taobao.selvodor.fragment;

import android.view.View;

import com.briretec.scan.ScanManager;

class MyQrScanClickListener implements View.OnClickListener {

    /**
     * Package-visible so the result callback can reach the fragment through this listener.
     */
    final MyQrScanFragment fragment;

    MyQrScanClickListener(MyQrScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ScanManager.getInstance().startScanDefault(fragment.getContext(), new MyQrScanResultCallback(this));
    }
}
