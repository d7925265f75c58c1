/*
 * Handles the engine's answer to a session-creation request for the wrapper's user. On success it
 * attaches conversation listeners, hands the session to the login caller and starts a local
 * conversation sync. It then attaches the auth listener, stamps loginStartTime and connects push,
 * so that AuthStateListener can time the login. A failure, or a user who logged out meanwhile,
 * reaches the caller only as an error.
 */
package com.briretec.imkit;

import android.os.SystemClock;

import com.briretec.im.AHIMEngine;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.im.callback.ResultCallback;
import com.briretec.im.model.AHIMErrDomain;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

class EngineCreateCallback extends ResultCallback {
    final AHIMEngine.EngineType engineType;
    final IMManagerWrapper.LoginCallback2 callback;
    final IMManagerWrapper wrapper;

    EngineCreateCallback(IMManagerWrapper wrapper, AHIMEngine.EngineType engineType, IMManagerWrapper.LoginCallback2 callback) {
        this.wrapper = wrapper;
        this.engineType = engineType;
        this.callback = callback;
    }

    @Override
    public void onResult(AHIMServiceProvider ahimManager) {
        LogFacade.warn(wrapper.logTag, "create im manager success\uff1a" + String.valueOf(wrapper.userId) + " " + this.engineType);

        // logout() nulls userId, so a session that arrives after logout is reported as a client
        // error and is not used.
        if (wrapper.userId == null) {
            onError(new AHIMError(AHIMErrDomain.AIM_ERR_DOMAIN_CLIENT, -1, "user logged out"));
            return;
        }
        // Listeners are attached before the caller and the local sync run, so conversations
        // delivered from then on pass through the wrapper.
        wrapper.registerEngineListeners(ahimManager);

        if (null != callback) {
            callback.onSuccess(ahimManager);
        }

        //read the local cache
        wrapper.loadLocalConversations();

        //register login listener for monitoring
        try {
            ahimManager.getPushApi().addListener(wrapper.authListener);

            //record start time
            wrapper.loginStartTime = SystemClock.elapsedRealtime();

            //login
            ahimManager.getPushApi().connect();
        } catch (Exception e) {
            // An exception during push setup is only logged; the caller has already been told of
            // success.
            LogFacade.error(wrapper.logTag, e.getMessage());
        }
    }

    @Override
    public void onError(AHIMError error) {
        LogFacade.warn(wrapper.logTag, "create im manager fail:" + String.valueOf(wrapper.userId));
        if (null != callback) {
            callback.onError(error);
        }
    }
}
