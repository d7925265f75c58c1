/*
 * Supplies the SDK with auth tokens on request. Each SDK request is logged and its user id
 * converted to an AHIMUserId. The user's uid and domain are then sent through
 * ImLoginBusiness.imLogin. TokenRequestCallback later completes the SDK's AIMAuthTokenGotCallback
 * with the token or an error code.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMAuthTokenCallback;
import com.alibaba.android.ark.AIMAuthTokenExpiredReason;
import com.alibaba.android.ark.AIMAuthTokenGotCallback;
import com.alibaba.android.ark.AIMUserId;
import com.briretec.im.conversation.net.ImLoginBusiness;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMUserId;
import com.taobao.diandian.util.LogFacade;

public class TokenFetcher implements AIMAuthTokenCallback {

    @Override
    public void OnCallback(AIMUserId aimUserId, AIMAuthTokenGotCallback aimAuthTokenGotCallback, AIMAuthTokenExpiredReason expiredReason) {
        LogFacade.warn("AIM_Adapter.AIMTokenService", "start getToken=============:" + aimUserId);
        MonitorLog.logEvent("AIM_Adapter.AIMTokenService", "getToken", null, aimUserId);
        // The SDK callback is carried into TokenRequestCallback, which is the only place it is
        // completed.
        fetchToken(ErrorConverter.toAHIMUserId(aimUserId), aimAuthTokenGotCallback);
    }

    private void fetchToken(final AHIMUserId userId, final AIMAuthTokenGotCallback callback) {
        ImLoginBusiness business = new ImLoginBusiness();
        business.imLogin(userId.uid, userId.domain, new TokenRequestCallback(this, userId, callback));
    }
}
