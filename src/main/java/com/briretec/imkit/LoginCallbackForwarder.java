/*
 * Passes the session or error from loginByEngine to the callback given to IMManagerWrapper.login,
 * reading it through the wrapped EngineInitCallback. When that callback is null, both outcomes are
 * dropped.
 */
package com.briretec.imkit;

import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.model.AHIMError;

class LoginCallbackForwarder implements IMManagerWrapper.LoginCallback2 {
    final EngineInitCallback initCallback;

    LoginCallbackForwarder(EngineInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void onSuccess(AHIMServiceProvider defaultManager) {
        if (this.initCallback.callback != null) {
            this.initCallback.callback.onSuccess(defaultManager);
        }
    }

    @Override
    public void onError(AHIMError error) {
        if (this.initCallback.callback != null) {
            this.initCallback.callback.onError(error);
        }
    }
}
