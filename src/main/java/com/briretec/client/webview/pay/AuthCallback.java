/*
 * Answers a JavaScript bridge call with an empty success or error for the payment account
 * authorization outcome; the AuthError details are not passed to the page.
 */
package com.briretec.client.webview.pay;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.briretec.client.pay.AuthError;
import com.briretec.client.pay.PayUtils;

final class AuthCallback implements PayUtils.AuthCallback {
    final WVCallBackContext callContext;

    AuthCallback(WVCallBackContext callContext) {
        this.callContext = callContext;
    }

    @Override
    public void onAuthSuccess() {
        callContext.success();
    }

    @Override
    public void onAuthFailure(AuthError error) {
        callContext.error();
    }
}
