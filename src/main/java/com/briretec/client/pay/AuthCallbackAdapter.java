/*
 * Adapts an Alipay authorization result to a PayCallback by forwarding the code, message and data
 * unchanged; when no callback was given, the result is dropped.
 */
package com.briretec.client.pay;

import android.os.Bundle;

import com.briretec.client.pay.callback.PayCallback;

class AuthCallbackAdapter implements AlipayAuthHelper.AuthCallback {
    final PayUtils utils;
    final PayCallback callback;

    AuthCallbackAdapter(PayUtils utils, PayCallback callback) {
        this.utils = utils;
        this.callback = callback;
    }

    @Override
    public void onAuthResult(int resultStatus, String memo, Bundle args) {
        if (callback != null) {
            callback.onResult(resultStatus, memo, args);
        }
    }
}
