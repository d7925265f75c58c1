/*
 * Forwards the result of an account-bind operation to AccountBindJSBridge. Success calls
 * setSuccessCallback, and failure passes its code and message to setErrorCallback.
 */
package com.taobao.android.sns4android.jsbridge;

import com.ali.user.mobile.model.CommonCallback;

class AccountBindCallback implements CommonCallback {

    final AccountBindJSBridge bridge;

    AccountBindCallback(AccountBindJSBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onSuccess() {
        this.bridge.setSuccessCallback();
    }

    @Override
    public void onFail(int code, String message) {
     this.bridge.setErrorCallback(code,message);
    }

}
