/*
 * Reports the push connection's login outcome for one IMManagerWrapper to MonitorLog: on success
 * the time elapsed since the wrapper's loginStartTime, on failure the error. Either way it then
 * clears that start time.
 */
package com.briretec.imkit;

import android.os.SystemClock;

import com.briretec.im.callback.ActionCallback;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

class AuthStateListener extends ActionCallback {
    final IMManagerWrapper wrapper;

    AuthStateListener(IMManagerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onComplete() {
        LogFacade.warn(this.wrapper.logTag, "auth OnLoginSuccess");

        // A duration is logged only when EngineCreateCallback stamped a start time and the user is
        // still present. For example, a start at 5000 ms and completion at 5800 ms logs 800.
        if (this.wrapper.loginStartTime > 0L && wrapper.userId != null) {
            MonitorLog.logBootDuration(wrapper.userId.domain, "login", wrapper.engineType, SystemClock.elapsedRealtime() - this.wrapper.loginStartTime);
        }

        // Zeroing the start time means a later callback with no new start time logs no metric.
        wrapper.loginStartTime = 0;
    }

    @Override
    public void onError(AHIMError error) {
        LogFacade.error(this.wrapper.logTag, "auth OnLoginFail:" + error);

        if (wrapper.loginStartTime > 0 && wrapper.userId != null) {
            MonitorLog.logBootError(wrapper.userId.domain, "login", wrapper.engineType, error);
        }

        wrapper.loginStartTime = 0;
    }

    @Override
    public void onResult(String reason) {
        LogFacade.error(this.wrapper.logTag, "auth OnKickout:" + reason);
    }
}
