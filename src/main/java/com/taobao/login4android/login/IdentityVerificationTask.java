/*
 * Starts identity verification in two steps. doInBackground loads the current user's device token
 * key off the main thread. onPostExecute then stores that key in the verify params and requests
 * the verification URL, with a callback that reports back to this task.
 * broadcastIdentityVerificationFailure is shared with that callback to announce a failed request.
 */
package com.taobao.login4android.login;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.verify.impl.VerifyServiceImpl;
import com.ali.user.mobile.verify.model.VerifyParam;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;

class IdentityVerificationTask extends AsyncTask {

    final LoginController controller;
    final VerifyParam param;
    final String scene;
    final Bundle options;
    final Context context;

    IdentityVerificationTask(LoginController controller, VerifyParam param, String scene, Bundle options, Context context) {
        this.controller = controller;
        this.param = param;
        this.scene = scene;
        this.options = options;
        this.context = context;
    }

    protected Object doInBackground(Object... params) {
        return loadDeviceTokenKey(params);
    }

    @Override
    protected void onPostExecute(Object value) {
        startIdentityVerification((String) value);
    }

    protected String loadDeviceTokenKey(Object[] value) {
        return Login.getDeviceTokenKey(Login.getUserId());
    }

    protected void startIdentityVerification(String value) {
        // The param object is changed in place, so the key becomes part of the request sent on the
        // next line.
        param.deviceTokenKey = value;
        VerifyServiceImpl.getInstance().getIdentityVerificationUrl(param, new IdentityVerificationCallback(this));
    }

    void broadcastIdentityVerificationFailure(RpcResponse rpcResponse) {
        // Without a response, the failure broadcast uses code 1100 and an empty message.
        final int code = rpcResponse != null ? rpcResponse.code : 1100;
        final String msg = rpcResponse != null ? rpcResponse.message : "";
        BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_IV_FAIL, false, code, msg, "");
    }

}
