/*
 * Delivers the token held in a login token reply to the owning callback's token callback. It is
 * posted to the main thread only after the token and its expiry have been cached.
 */
package com.taobao.login4android.login;

import com.ali.user.mobile.rpc.login.model.LoginTokenResponseData;
import com.ali.user.mobile.rpc.login.model.MLoginTokenReturnValue;

class LoginTokenSuccessRunnable implements Runnable {

    final LoginTokenCallback outer;
    final LoginTokenResponseData data;

    LoginTokenSuccessRunnable(LoginTokenCallback outer, LoginTokenResponseData data) {
        this.outer = outer;
        this.data = data;
    }

    public void run() {
        // 返回结果
        outer.tokenCallback.onSucess(((MLoginTokenReturnValue) data.returnValue).token);
    }
}
