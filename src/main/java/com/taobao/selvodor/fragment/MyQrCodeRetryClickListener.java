/*
 * Retry clicks on the QR code page reopen the fragment's auth page.
 */
package com.taobao.selvodor.fragment;

import android.view.View;

class MyQrCodeRetryClickListener implements View.OnClickListener {

    private final MyQrCodeFragment fragment;

    MyQrCodeRetryClickListener(MyQrCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openAuthPage();
    }
}
