/*
 * Callback for the logout step of a re-login, as its log text states. On completion it logs and
 * asks the AimAuthService to connect again. On failure it only logs the error, so no connect is
 * attempted.
 */
package com.briretec.im.adapter;

import com.briretec.im.callback.SyncCallback;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

class ReLoginCallback extends SyncCallback {

    final AimAuthService authService;

    ReLoginCallback(AimAuthService authService) {
        this.authService = authService;
    }

    @Override
    public void onComplete() {
        LogFacade.warn("AIM_Adapter.AuthService", "reLogin(logout step) success");
        authService.connect();
    }

    @Override
    public void onError(AHIMError error) {
        LogFacade.error("AIM_Adapter.AuthService", "reLogin(logout step) failed, error: " + error.toString());
    }
}
