/*
 * Drives login, logout and re-login for one user through the auth service of the manager that the
 * engine holds for imUserId. getAuthService looks that service up again on every call, so it is
 * null whenever no manager exists for the id; getStatus is the only method that checks for this.
 * The constructor registers authListener on the service, so the manager must already exist when
 * this object is built. clearListeners removes that listener along with all others. disconnect
 * reuses the logout path in dispatchMessage, passing a ReLoginCallback in place of a caller's
 * callback.
 */
package com.briretec.im.adapter;

import android.os.SystemClock;

import com.alibaba.android.ark.AIMAuthListener;
import com.alibaba.android.ark.AIMAuthService;
import com.alibaba.android.ark.AIMConnectionStatus;
import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMManager;
import com.alibaba.android.ark.AIMUserId;
import com.briretec.im.AHIMConfigManager;
import com.briretec.im.callback.SyncCallback;
import com.briretec.im.convert.MonitorLog;
import com.briretec.im.model.AHIMUserId;
import com.taobao.diandian.util.LogFacade;

public class AimAuthService extends com.briretec.im.ConnectionManager {

    long lastLoginAttemptTime = -1;

    @Override
    public void connect() {
        LogFacade.warn("AIM_Adapter.AuthService",
                "authLogin" + "---------");
        MonitorLog.logEvent("AIM_Adapter.AuthService", "authLogin",null,null);

        // loginStartTime records only the first connect since it was last at or below zero, so
        // repeated connect calls do not move it. elapsedRealtime is monotonic and keeps counting
        // through deep sleep.
        if (loginStartTime <= 0) {
            loginStartTime = SystemClock.elapsedRealtime();
        }

        getAuthService().Login();
    }

    @Override
    public void dispatchMessage(final SyncCallback callback) {

        LogFacade.warn("AIM_Adapter.AuthService",
                "authLogout" + "---------");

        MonitorLog.logEvent("AIM_Adapter.AuthService", "authLogout",null,null);

        getAuthService().Logout(new LogoutListener(this, callback));
    }

    @Override
    public void disconnect() {
        LogFacade.warn("AIM_Adapter.AuthService", "start reLogin:" + "--------------------------" + this.imUserId);
        // When the config forbids re-login, nothing is logged out and no callback is made.
        if (!AHIMConfigManager.getInstance().isAllowReLogin()) {
            return;
        }

        dispatchMessage(new ReLoginCallback(this));
    }

    @Override
    public AIMConnectionStatus getStatus() {
        if (getAuthService() == null) {
            LogFacade.error("AIM_Adapter.AuthService", "GetConnectionStatus failed, getAuthService() is null");
            return null;
        }
        return getAuthService().GetConnectionStatus();
    }

    @Override
    public void clearListeners() {
        super.clearListeners();
        getAuthService().RemoveAllListeners();
    }

    AIMUserId imUserId;
    AHIMUserId appUserId;

    long loginStartTime = 0;


    private AIMAuthService getAuthService() {

        AIMManager aimManager = AIMEngine.GetAIMEngine().GetIMManager(this.imUserId);
        if (aimManager == null) {
            return null;
        }

        return aimManager.GetAuthService();
    }

    public AimAuthService(AHIMUserId appUser, AIMUserId imUser) {
        this.imUserId = imUser;
        this.appUserId = appUser;

        // Field initialisers run before this body, so authListener is already set here.
        // AuthListener received this before imUserId and appUserId were assigned.
        getAuthService().AddListener(authListener);
    }

    boolean reconnecting = false;

    private AIMAuthListener authListener = new AuthListener(this);

}
