/*
 * Turns connection and auth events from the AIM SDK into monitoring, log and main-thread
 * notifications for one AimAuthService. Connection timing is kept in fields of that owning
 * service. The reconnecting field is set on CS_CONNECTED and cleared on CS_UNCONNECTED, and
 * loginStartTime records when a connected session dropped, so a later CS_CONNECTED can report how
 * long recovery took. The authed, auth-code-failure and kickout callbacks post task objects
 * through MainThreadExecutor2, so their follow-up work runs on the main thread instead of the
 * SDK's callback thread.
 */
package com.briretec.im.adapter;

import android.os.SystemClock;

import com.alibaba.android.ark.AIMAuthListener;
import com.alibaba.android.ark.AIMConnectionStatus;
import com.briretec.im.AHIMEngine;
import com.briretec.router.core.util.MainThreadExecutor2;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.convert.NetworkUtil;
import com.taobao.diandian.util.LogFacade;

class AuthListener implements AIMAuthListener {
    final AimAuthService owner;

    AuthListener(AimAuthService service) {
        this.owner = service;
    }

    @Override
    public void OnConnectionStatusChanged(AIMConnectionStatus status) {
        // A trace in elapsedRealtime values: while connected the flag is true; a drop at 10000 ms
        // stores 10000 and clears the flag; a reconnect at 12500 ms logs 2500 ms and sets the flag
        // again.
        switch(status) {
            case CS_UNCONNECTED:
                // was connected before: remember when the connection dropped
                if (owner.reconnecting) {
                    owner.loginStartTime = SystemClock.elapsedRealtime();
                    MonitorLog.logBootFailure(owner.appUserId.domain, "connect", AHIMEngine.EngineType.AHIMEngineTypeDingTalk, "disconnect", "");
                }
                owner.reconnecting = false;
                break;

            case CS_CONNECTED:
                // connected again after a drop: report how long reconnecting took
                if (!owner.reconnecting && owner.loginStartTime > 0) {
                    MonitorLog.logBootDuration(owner.appUserId.domain, "connect", AHIMEngine.EngineType.AHIMEngineTypeDingTalk, SystemClock.elapsedRealtime() - owner.loginStartTime);
                }
                // Zeroed on every connect, so a repeated CS_CONNECTED, or one that no drop came
                // before, reports nothing.
                owner.loginStartTime = 0;
                owner.reconnecting = true;
                break;
            case CS_AUTHED:
                MainThreadExecutor2.getInstance().post(new ListenerNotifyTask(this));
                break;
            default:
                break;
        }

        LogFacade.warn("AIM_Adapter.AuthService", "OnConnectionStatusChanged: " + owner.imUserId + " " + status);

        long now = System.currentTimeMillis();
        // This check uses wall-clock time, not elapsedRealtime. The stamp only moves forward when
        // more than 300000 ms have passed since the last one, and the weak-Wi-Fi branch returns
        // without touching it.
        if (status == AIMConnectionStatus.CS_UNCONNECTED && NetworkUtil.isNetworkConnected()) {
            if (NetworkUtil.isWeakWifi()) {
                return;
            }

            if (now - owner.lastLoginAttemptTime > 300000L) {
                owner.lastLoginAttemptTime = now;
            }
        }

    }

    @Override
    public void OnGetAuthCodeFailed(int code, String message) {
        LogFacade.warn("AIM_Adapter.AuthService", "OnGetAuthCodeFailed: code=" + code + " msg=" + message);
        MonitorLog.logEvent("AIM_Adapter.AuthService", "OnGetAuthCodeFailed", (String)null, "code=" + code + " msg=" + message);
        MainThreadExecutor2.getInstance().post(new ErrorNotifyTask(this, code, message));
    }

    @Override
    public void OnLocalLogin() {
        LogFacade.warn("AIM_Adapter.AuthService", "OnLocalLogin");
        MonitorLog.logEvent("AIM_Adapter.AuthService", "OnLocalLogin", (String)null, (Object)null);
    }

    @Override
    public void OnKickout(String message) {
        LogFacade.warn("AIM_Adapter.AuthService", "OnKickout:" + message);
        MonitorLog.logEvent("AIM_Adapter.AuthService", "OnKickout", (String)null, "msg:" + message);
        MainThreadExecutor2.getInstance().post(new StatusNotifyTask(this, message));
    }

    @Override
    public void OnDeviceStatus(int type, int deviceType, int status, long time) {
        // Device status is only logged; nothing is posted or recorded.
        LogFacade.info("AIM_Adapter.AuthService", "OnDeviceStatus:" + type + "|" + deviceType + "|" + status + "|" + time);
    }

    @Override
    public void OnMainServerCookieRefresh(String cookie) {
        LogFacade.warn("AIM_Adapter.AuthService", "OnMainServerCookieRefresh:" + cookie);
        MonitorLog.logEvent("AIM_Adapter.AuthService", "OnMainServerCookieRefresh", (String)null, "msg:" + cookie);
    }
}
