/*
 * Holds requests back until authentication is done. When the request's filter is enabled and the
 * auth manager is not yet authed, it waits for auth. It returns true only when auth is still
 * missing after that wait, and false otherwise.
 */
package com.briretec.him.auth;

import com.briretec.him.HimAuthManager;
import com.briretec.hnet.a.Request2;
import com.briretec.hnet.a.RequestFilter;
import com.taobao.diandian.util.LogFacade;

public class AuthInterceptor implements RequestFilter {

    HimAuthManager authService;

    public AuthInterceptor(HimAuthManager authService) {
        this.authService = authService;
    }

    @Override
    public boolean accept(Request2 request) {
        if (request.filter.isEnabled()) {
            if (!authService.isAuthed()) {
                LogFacade.warn("HNet.AuthHook", "HNet before:wait auth");
                // Waits 4000 less than the filter timeout, never below zero: a timeout of 10000
                // waits 6000, and one of 3000 waits 0.
                long timeOut = Math.max(0L, request.filter.timeout - 4000L);
                authService.waitForAuth(timeOut);
            }
            LogFacade.warn("HNet.AuthHook", "auth before:isAuthed=" + authService.isAuthed());
            //如果鉴权不通过 直接返回err
            if (!authService.isAuthed()) {
                return true;
            }
        }
        return false;
    }
}
