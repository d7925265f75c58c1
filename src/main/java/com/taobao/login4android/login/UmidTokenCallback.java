/*
 * Decides the next login step once a device-token lookup finishes. A non-empty token lets the
 * controller auto-login into the target account. With no token, a forced login falls back to an
 * interactive user login; otherwise a login-failed broadcast with code 727 is sent, asking
 * receivers not to clear the session.
 */
package com.taobao.login4android.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.callback.DataCallback;
import com.taobao.login4android.broadcast.LoginAction;

import java.util.HashMap;
import java.util.Map;

class UmidTokenCallback implements DataCallback {

    final LoginController controller;
    final String loginToken;
    final String userId;
    final int site;
    final boolean forceUserLogin;
    final Bundle extras;

    UmidTokenCallback(LoginController controller, String loginToken, String userId, int site, boolean forceUserLogin, Bundle extras) {
        this.controller = controller;
        this.loginToken = loginToken;
        this.userId = userId;
        this.site = site;
        this.forceUserLogin = forceUserLogin;
        this.extras = extras;
    }

    @Override
    public void result(Object o) {
        // The result is cast to String, so a non-String result throws here, while null is treated
        // like an empty token.
        handleUmidToken((String) o);
    }

    public void handleUmidToken(String valid) {
        if (!TextUtils.isEmpty(valid)) {
            controller.autoLoginTargetAccount(loginToken, userId, site, forceUserLogin, extras);
        } else {
            if (forceUserLogin) {
                controller.userLogin(forceUserLogin, true, extras);
            } else {
                Map<String, String> actionAttrs = new HashMap<String, String>();
                actionAttrs.put("clearSession", "false");
                BroadCastHelper.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED, false, 727, "umidtoken is null", actionAttrs, controller.browserRefUrl);
            }
        }
    }
}
