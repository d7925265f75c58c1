/*
 * Bridges the SDK's logout result to a SyncCallback. Success logs a warning and calls onComplete;
 * failure logs the SDK error, converts it with ErrorConverter and passes it to onError. The stored
 * AimAuthService is not used by either handler.
 */
package com.briretec.im.adapter;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMLogoutListener;
import com.briretec.im.callback.SyncCallback;
import com.taobao.diandian.util.LogFacade;

class LogoutListener implements AIMLogoutListener {

    final AimAuthService authService;
    final SyncCallback callback;

    LogoutListener(AimAuthService authService, SyncCallback callback) {
        this.authService = authService;
        this.callback = callback;
    }

    @Override
    public void OnSuccess() {
        LogFacade.warn("AIM_Adapter.AuthService", "Logout OnSuccess");
        callback.onComplete();
    }

    @Override
    public void OnFailure(AIMError error) {
        LogFacade.warn("AIM_Adapter.AuthService", "Logout OnFailure:" + error);
        callback.onError(ErrorConverter.toAHIMError(error));
    }

}
