/*
 * Runs an auto-login request off the main thread with a stored login token, user id, site and
 * referer, then handles the result on the main thread. doInBackground returns the raw response, or
 * null if the request threw. onPostExecute sorts that result into null, system error, success or
 * business failure and tells the callback. Every outcome except success resets the login flag, so
 * another login attempt can start.
 */
package com.taobao.login4android.login;

import android.os.AsyncTask;

import com.ali.user.mobile.exception.RpcException;
import com.ali.user.mobile.model.AutoLoginCallback;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.taobao.login4android.biz.autologin.AutoLoginBusiness;
import com.taobao.login4android.constants.LoginStatus;

class AutoLoginTask extends AsyncTask {

    final LoginController controller;
    final String loginToken;
    final String userId;
    final int site;
    final String referer;
    final AutoLoginCallback autoLoginCallback;
    final boolean fromCache;

    AutoLoginTask(LoginController controller, String loginToken, String userId, int site, String referer, AutoLoginCallback autoLoginCallback, boolean fromCache) {
        this.controller = controller;
        this.loginToken = loginToken;
        this.userId = userId;
        this.site = site;
        this.referer = referer;
        this.autoLoginCallback = autoLoginCallback;
        this.fromCache = fromCache;
    }

    protected Object doInBackground(Object... params) {
        return doAutoLogin(params);
    }

    @Override
    protected void onPostExecute(Object value) {
        RpcResponse<LoginReturnData> loginReturnData = (RpcResponse<LoginReturnData>) value;
        onAutoLoginResponse(loginReturnData);
    }

    protected RpcResponse<LoginReturnData> doAutoLogin(Object... params) {
        RpcResponse<LoginReturnData> loginReturnData = null;
        try {
            loginReturnData = new AutoLoginBusiness().autoLogin(loginToken, userId, site, referer);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return loginReturnData;
    }
    protected void onAutoLoginResponse(RpcResponse<LoginReturnData> response) {
        if(response == null) {
            autoLoginCallback.onBizFail(-2, "Null Response");
            LoginStatus.resetLoginFlag();
            return;
        }

        // System errors are reported as network errors rather than business failures, so callers
        // can tell them apart from server-side refusals.
        if(RpcException.isSystemError(response.code)) {
            autoLoginCallback.onNetworkError();
            LoginStatus.resetLoginFlag();
            return;
        }

        if("SUCCESS".equals(response.actionType)) {
            // The session is processed before onSuccess, so the callback runs after the new
            // session is applied; the login flag is not reset on this path.
            controller.processAutoLoginResponse(response, false, fromCache, null);
            autoLoginCallback.onSuccess();
        } else{
            LoginStatus.resetLoginFlag();
            autoLoginCallback.onBizFail(response.code, response.message);
        }
    }
}
