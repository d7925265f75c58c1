/*
 * Handles the refresh-token reply. Success decodes the body into new access and refresh tokens,
 * stores them and restarts registration. A decode error or a failed response clears the stored
 * token instead, then also restarts registration, so registration runs again in every outcome.
 */
package com.briretec.him;

import android.util.Base64;

import com.alibaba.android.ark.AIMAuthToken;
import com.briretec.client.serialization.CodecFacade;
import com.briretec.him.auth.OAuthModel;
import com.briretec.hnet.ResponseCallback;
import com.briretec.hnet.model.HNetResponse;
import com.taobao.diandian.util.LogFacade;

class RefreshTokenResponseListener implements ResponseCallback {
    final RefreshTokenCallback parent;

    RefreshTokenResponseListener(RefreshTokenCallback refreshTokenCallback) {
        this.parent = refreshTokenCallback;
    }

    @Override
    public void onSuccess(HNetResponse response) {
        try {
            // Flag 2 is Base64.NO_WRAP. The bytes are then decoded into OAuthModel with the codec
            // chosen by the response's protocol.
            byte[] data = Base64.decode(response.body, 2);
            OAuthModel model = CodecFacade.decodeObject(response.getProtocol(),
                data, OAuthModel.class);
            LogFacade.warn("HAIM.Auth", "[" + parent.authManager.config.getDomain() + "] " +
                "refresh token success:" + model);
            String accessToken = model.accessToken;
            String refreshToken = model.refreshToken;
            parent.authManager.tokenStore.setAuthToken(new AIMAuthToken(accessToken, refreshToken));
            parent.authManager.startRegistration();
        } catch (Exception ex) {
            ex.printStackTrace();
            LogFacade.error("HAIM.Auth", "[" + parent.authManager.config.getDomain() + "] " +
                "refresh token decode exception:" + ex.getMessage());
            // The stored token is cleared before registration restarts, so the failed token is not
            // kept in the store.
            parent.authManager.tokenStore.setAuthToken((AIMAuthToken)null);
            parent.authManager.startRegistration();
        }
    }

    @Override
    public void onFailure(HNetResponse response) {
        LogFacade.error("HAIM.Auth", "[" + parent.authManager.config.getDomain() + "] " +
            "refresh token onError:" + response);
        // This follows the same recovery as a decode error: clear the token, then register again.
        parent.authManager.tokenStore.setAuthToken((AIMAuthToken)null);
        parent.authManager.startRegistration();
    }

}
