/*
 * Waits until initEngine reports the engine ready, then continues login through loginByEngine. It
 * measures the wait from the start time taken in IMManagerWrapper.login and reports that duration,
 * or the init error, to MonitorLog.
 */
package com.briretec.imkit;

import android.os.SystemClock;

import com.briretec.im.callback.DisconnectCallback;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;

class EngineInitCallback extends DisconnectCallback {
    final IMManagerWrapper.LoginCallback2 callback;
    final HashMap loginParams;
    final long startTime;
    final IMManagerWrapper wrapper;

    EngineInitCallback(IMManagerWrapper wrapper, long startTime, HashMap loginParams, IMManagerWrapper.LoginCallback2 callback) {
        this.wrapper = wrapper;
        this.startTime = startTime;
        this.loginParams = loginParams;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        MonitorLog.logBootDuration(this.wrapper.userId.domain, "initEngine", wrapper.engineType, SystemClock.elapsedRealtime() - startTime);
        LogFacade.error(wrapper.logTag, "init Engiene success");
        // The forwarder passes the session or error from loginByEngine on to this object's
        // callback, so the caller of login receives the result.
        wrapper.loginByEngine(wrapper.engineType, loginParams, new LoginCallbackForwarder(this));
    }

    @Override
    public void onError(AHIMError error) {
        // An init failure ends login here, and loginByEngine is not called.
        MonitorLog.logBootError(wrapper.userId.domain, "initEngine", wrapper.engineType, error);
        LogFacade.error(wrapper.logTag, "init Engiene error:" + error);

        if (null != this.callback) {
            this.callback.onError(error);
        }
    }
}
