/*
 * Given a token, builds and sends the /reg registration request. The access token and the
 * serialized sync position go into headers, and the sync string and version set are repeated in
 * the body's Extras. On a first registration, the sync module's too-long2 handling is suspended
 * before sending, and that flag travels to RegCallback. If no token is obtained, an in-progress
 * auth falls back to connected.
 */
package com.briretec.him;

import com.alibaba.android.ark.AIMAuthToken;
import com.alibaba.android.ark.AIMAuthTokenGotCallback;
import com.alibaba.android.ark.AIMConnectionStatus;
import com.briretec.him.auth.RegModel;
import com.briretec.him.config.ConfigManager2;
import com.briretec.him.convert.ProtocolUtil;
import com.briretec.hnet.model.HNetRequest;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;

class RegTokenCallback extends AIMAuthTokenGotCallback {
    final HimAuthManager authManager;

    RegTokenCallback(HimAuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void OnSuccess(AIMAuthToken token) {
        LogFacade.warn("HAIM.Auth", "[" + authManager.config.getDomain() + "] " + "startReg");
        HNetRequest request = new HNetRequest();
        request.timeout = (ConfigManager2.getInstance().getTimeoutSeconds() * 1000L);

        // When nothing is stored, SyncManager.getSyncInfo supplies a zeroed default position.
        String outSync = ProtocolUtil
            .syncInfoToString(((SyncManager)authManager.config.getSyncModule()).getSyncInfo());

        request.setUrl("/reg");
        request.setEnabled(false);
        request.setCacheable(true);
        request.addHeader("token", token.accessToken);
        request.addHeader("sync", outSync);
        // The same version string goes both in the header and in Extras.
        request.addHeader("wv", "im:3,au:3,sy:7");

        RegModel regModel = new RegModel();
        regModel.DispatcherVer = 1;
        regModel.IsSupportRedirect = false;
        regModel.Rv = 1;
        regModel.ConnType = 1;
        regModel.Extras = new HashMap<String, String>();
        regModel.Extras.put("sync", outSync);
        regModel.Extras.put("wv", "im:3,au:3,sy:7");
        request.addBody(regModel);
        request.retryCount = 1;
        // isFirstReg is read once and passed to RegCallback, so the same value both disables
        // too-long2 here and clears the first-registration tag after success.
        boolean tooLong2 = this.authManager.tokenStore.isFirstReg();
        if (tooLong2) {
            ((SyncManager)this.authManager.config.getSyncModule()).disableTooLong2();
        }
        this.authManager.hnetClient.send(request, new RegCallback(this, tooLong2));
    }

    @Override
    public void OnFailure(int errorCode, String errorMessage) {
        LogFacade
            .warn("HAIM.Auth",
                "[" + authManager.config.getDomain() + "] " + "getToken OnFailure: code=" + errorCode + " msg=" +
                    errorMessage);

        // Only CS_AUTHING reverts to CS_CONNECTED; other statuses stay as they are.
        if (authManager.connectionStatus == AIMConnectionStatus.CS_AUTHING) {
            authManager.connectionStatus = AIMConnectionStatus.CS_CONNECTED;
        }
    }
}
