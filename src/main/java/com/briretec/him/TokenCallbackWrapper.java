/*
 * Validates a fetched token, stores it in the auth manager's token store and forwards success or
 * failure to an optional inner callback.
 */
package com.briretec.him;

import android.text.TextUtils;

import com.alibaba.android.ark.AIMAuthToken;
import com.alibaba.android.ark.AIMAuthTokenGotCallback;

class TokenCallbackWrapper extends AIMAuthTokenGotCallback {
    final HimAuthManager authManager;
    final AIMAuthTokenGotCallback callback;

    TokenCallbackWrapper(HimAuthManager authManager, AIMAuthTokenGotCallback callback) {
        this.authManager = authManager;
        this.callback = callback;
    }

    @Override
    public void OnSuccess(AIMAuthToken token) {
        // A null token, or one missing either part, goes to OnFailure with code -1 and is not
        // stored. With a null callback, a valid token is only stored.
        if ((token == null) || TextUtils.isEmpty(token.accessToken) || TextUtils.isEmpty(token.refreshToken)) {
            OnFailure(-1, "illegal token：" + token);
            return;
        }

        authManager.tokenStore.setAuthToken(token);
        if (this.callback != null) {
            this.callback.OnSuccess(token);
        }
    }

    @Override
    public void OnFailure(int errorCode, String errorMessage) {
        if (this.callback != null) {
            this.callback.OnFailure(errorCode, errorMessage);
        }
    }
}
