/*
 * Completes an SDK token request once the login call returns. A network error is logged and
 * reported as code 2 with the response's message. A success is accepted only when the returned
 * data is an AIMAuthToken with non-empty access and refresh tokens. Otherwise it is reported as
 * code 1, "token parse fail".
 */
package com.briretec.im.adapter;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMAuthToken;
import com.alibaba.android.ark.AIMAuthTokenGotCallback;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMUserId;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import mtopsdk.mtop.domain.MtopResponse;

class TokenRequestCallback implements RequestListener {

    final TokenFetcher fetcher;
    final AHIMUserId userId;
    final AIMAuthTokenGotCallback callback;

    TokenRequestCallback(TokenFetcher fetcher, AHIMUserId userId, AIMAuthTokenGotCallback callback) {
        this.fetcher = fetcher;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onError(RemoteRequest remoteRequest, Object o, int i, MtopResponse mtopResponse) {
        LogFacade.error("AIM_Adapter.AIMTokenService", "getToken [" + userId + "] error:" + mtopResponse);
        MonitorLog.logEvent("AIM_Adapter.AIMTokenService", "getToken", "FAIL", "ret:" + mtopResponse.getRet());
        // When there is no SDK callback, the error is only logged.
        if (callback == null) {
            return;
        }
        callback.OnFailure(2, mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteRequest remoteRequest, Object o, int i, Object data) {
        LogFacade.info("AIM_Adapter.AIMTokenService", "getToken [" + userId + "] success:" + data + " from:" + callback);
        MonitorLog.logEvent("AIM_Adapter.AIMTokenService", "getToken", "SUCCESS", null);
        if (callback == null) {
            return;
        }

        // Example: a token with an access token but an empty refresh token fails this check, so
        // the SDK receives code 1 instead of the token.
        if (data == null || TextUtils.isEmpty(((AIMAuthToken)data).accessToken) || TextUtils.isEmpty(((AIMAuthToken)data).refreshToken)) {
            callback.OnFailure(1, "token parse fail");
        } else {
            callback.OnSuccess((AIMAuthToken)data);
        }
    }
}
