/*
 * Forwards a wrapper's login result to an optional ConversationFetchListener and logs each outcome
 * with the engine type and user. On success it passes the wrapper captured at login rather than
 * the service provider it receives. On error it passes the error through unchanged.
 */
package com.briretec.imkit;

import com.briretec.im.AHIMEngine;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.model.AHIMError;
import com.briretec.im.model.AHIMUserId;
import com.briretec.imkit.listener.ConversationFetchListener;
import com.taobao.diandian.util.LogFacade;

class LoginCallbackAdapter implements IMManagerWrapper.LoginCallback2 {
    final IMUserManager owner;
    final AHIMEngine.EngineType engineType;
    final AHIMUserId userId;
    final ConversationFetchListener callback;
    /**
     * The same wrapper that IMUserManager stored for this user and engine, handed to
     * onFetchSuccess.
     */
    final IMManagerWrapper manager;

    LoginCallbackAdapter(IMUserManager owner, AHIMEngine.EngineType engineType, AHIMUserId userId, ConversationFetchListener callback, IMManagerWrapper manager) {
        this.owner = owner;
        this.engineType = engineType;
        this.userId = userId;
        this.callback = callback;
        this.manager = manager;
    }

    @Override
    public void onSuccess(AHIMServiceProvider serviceProvider) {
        LogFacade.warn("AHIM_AHIMUserIMManager", "onLoginSuccess：[" + engineType + "] " + userId);
        if (callback != null) {
            callback.onFetchSuccess(manager);
        }
    }

    @Override
    public void onError(AHIMError error) {
        LogFacade.error("AHIM_AHIMUserIMManager", "init Engiene error:" + error);
        if (callback != null) {
            callback.onFetchError(error);
        }
    }
}
