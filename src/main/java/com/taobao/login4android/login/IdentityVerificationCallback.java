/*
 * Handles the reply to an identity-verification request. If the reply carries a token, a success
 * broadcast is sent with the token and the task's scene. Otherwise the returned URL is opened
 * through the controller, optionally with a skip button. Errors go back to the owning task, which
 * broadcasts the failure.
 */
package com.taobao.login4android.login;

import android.text.TextUtils;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.model.UrlParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.verify.model.GetVerifyUrlResponse;
import com.ali.user.mobile.verify.model.GetVerifyUrlReturnData;
import com.taobao.login4android.broadcast.LoginAction;

import java.util.HashMap;
import java.util.Map;

class IdentityVerificationCallback implements RpcRequestCallback {

    final IdentityVerificationTask task;

    IdentityVerificationCallback(IdentityVerificationTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(RpcResponse response) {
        GetVerifyUrlResponse getVerifyUrlResponse = (GetVerifyUrlResponse) response;
        // A successful reply with no returnValue does nothing: no broadcast is sent and no page
        // opens.
        if (getVerifyUrlResponse.returnValue != null) {
            String token = ((GetVerifyUrlReturnData) getVerifyUrlResponse.returnValue).token;
            if (!TextUtils.isEmpty(token)) {
                Map<String, String> actionExtParams = new HashMap<>();
                actionExtParams.put("token", token);
                actionExtParams.put("scene", task.scene);
                BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_IV_SUCCESS, false, 0, "", actionExtParams, "");
            } else{
                String url = ((GetVerifyUrlReturnData) getVerifyUrlResponse.returnValue).url;
                UrlParam urlParam = new UrlParam();
                urlParam.ivScene = task.scene;
                urlParam.url = url;
                if (task.options != null) {
                    // The skip button appears only if the caller's options set showSkipButton;
                    // without options or the key it stays hidden.
                    urlParam.showSkipButton = task.options.getBoolean("showSkipButton", false);
                }
                task.controller.openUrl(task.context, urlParam);
            }
        }
    }

    @Override
    public void onError(RpcResponse response) {
        task.broadcastIdentityVerificationFailure(response);
    }
}
