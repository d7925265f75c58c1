/*
 * Once a token is available, builds a refresh-token request from its refresh token plus the
 * engine's app key and device id. It sends the request through the auth manager's network client,
 * and RefreshTokenResponseListener handles the reply. A failure to get the token is only logged.
 */
package com.briretec.him;

import com.alibaba.android.ark.AIMAuthToken;
import com.alibaba.android.ark.AIMAuthTokenGotCallback;
import com.briretec.him.auth.RefreshTokenModel;
import com.briretec.him.config.ConfigManager2;
import com.briretec.hnet.model.HNetRequest;
import com.taobao.diandian.util.LogFacade;

class RefreshTokenCallback extends AIMAuthTokenGotCallback {
    final HimAuthManager authManager;

    RefreshTokenCallback(HimAuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void OnSuccess(AIMAuthToken token) {
        // The cast expects the engine's API object to be an AppAuthInfo; any other type throws
        // ClassCastException here.
        AppAuthInfo authInfo = (AppAuthInfo)HimEngine.getInstance().getApi();
        HNetRequest req = new HNetRequest();
        // The setting is in seconds, and multiplying by 1000L converts it in long arithmetic: 30
        // becomes 30000 ms.
        req.timeout = (ConfigManager2.getInstance().getTimeoutSeconds() * 1000L);
        req.setUrl("/r/OAuthI/refreshToken");
        req.setEnabled(false);
        req.setCacheable(true);

        RefreshTokenModel refreshTokenModel = new RefreshTokenModel();
        refreshTokenModel.RefreshToken = token.refreshToken;
        refreshTokenModel.TempTokenSupport = false;
        refreshTokenModel.Appkey = authInfo.appKey;
        refreshTokenModel.DeviceId = authInfo.deviceId;
        req.addBody(refreshTokenModel);
        req.retryCount = 1;
        this.authManager.hnetClient.send(req, new RefreshTokenResponseListener(this));
    }

    @Override
    public void OnFailure(int errorCode, String errorMessage) {
        LogFacade.error("HAIM.Auth",
            "[" + authManager.config.getDomain() + "] " + "getToken fail:" + errorMessage);
    }
}
