/*
 * Handles the reply to an asynchronous login token request. On a token reply it records a success
 * metric, stores the token and its expiry time in seconds through Login, and then posts delivery
 * of the token to the main thread. Any other reply, or an error, is reported as RET_NULL with the
 * response message.
 */
package com.taobao.login4android.login;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.log.AppMonitorAdapter;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginTokenResponseData;
import com.ali.user.mobile.rpc.login.model.MLoginTokenReturnValue;
import com.ali.user.mobile.utils.MainThreadExecutor;
import com.taobao.login4android.Login;

class LoginTokenCallback implements RpcRequestCallback {

    final LoginController controller;
    final InternalTokenCallback tokenCallback;

    LoginTokenCallback(LoginController controller, InternalTokenCallback tokenCallback) {
        this.controller = controller;
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onSuccess(RpcResponse response) {
        if (response instanceof LoginTokenResponseData) {
            LoginTokenResponseData loginTokenResponseData = (LoginTokenResponseData) response;
            AppMonitorAdapter.commitSuccess("Page_Member_Other", "GetHavanaSSOtoken");

            int expireTime = ((MLoginTokenReturnValue) loginTokenResponseData.returnValue).expireTime;
            long expiredTime;
            // An expireTime of 0 falls back to 900 seconds. For example, at now = 1,000,000 s the
            // expiry becomes 1,000,900, while an expireTime of 3600 gives 1,003,600.
            if (expireTime == 0) {
                expiredTime = System.currentTimeMillis() / 1000 + 900;
            } else {
                expiredTime = System.currentTimeMillis() / 1000 + expireTime;
            }
            Login.setHavanaSsoTokenExpiredTime(expiredTime);
            Login.setOneTimeToken(((MLoginTokenReturnValue) loginTokenResponseData.returnValue).token);
            MainThreadExecutor.execute(new LoginTokenSuccessRunnable(this, loginTokenResponseData));
        } else {
            tokenCallback.onFail("RET_NULL", response.message);
        }
    }

    @Override
    public void onError(RpcResponse response) {
        tokenCallback.onFail("RET_NULL", response.message);
    }
}
