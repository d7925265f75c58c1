/*
 * Passes the unbind-and-rebind outcome back three owners up to the original auth callback, logging
 * failures first; unlike BindAccountCallback, it forwards every failure code.
 */
package com.briretec.client.pay;

import com.taobao.diandian.util.LogFacade;

class UnbindRebindCallback implements PayUtils.AuthCallback {
    final UnbindRebindListener owner;

    UnbindRebindCallback(UnbindRebindListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAuthSuccess() {
        owner.owner.owner.callback.onAuthSuccess();
    }

    @Override
    public void onAuthFailure(AuthError error) {
        LogFacade.error("PayUtils", "unbindAndRebindAccount failed: " + error.getCode() + " | " + error.getErrorInfo());
        owner.owner.owner.callback.onAuthFailure(error);
    }
}
