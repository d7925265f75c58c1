/*
 * Receives the share-success callback value and logs a fixed warn-level message; the message does
 * not include the received value.
 */
package com.taobao.selvodor.webview;

import android.webkit.ValueCallback;

import com.taobao.diandian.util.LogFacade;

class ShareSuccessCallback implements ValueCallback{
    final BrowserActivity activity;

    ShareSuccessCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(Object value) {
        logShareSuccess((String)value);
    }

    public void logShareSuccess(String result) {
        LogFacade.warn("BrowserActivity", "getBriretecShareCallback success");
    }
}
