/*
 * Relays the result of an account binding to the auth callback of the owning dialog listener.
 * Every failure is logged, but a failure whose code marks an already bound account is not passed
 * on.
 */
package com.briretec.client.pay;

import com.taobao.diandian.util.LogFacade;

class BindAccountCallback implements PayUtils.AuthCallback {
    final BindAccountDialogListener owner;

    BindAccountCallback(BindAccountDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAuthSuccess() {
        owner.callback.onAuthSuccess();
    }

    @Override
    public void onAuthFailure(AuthError error) {
        LogFacade.error("PayUtils", "bindAccount failed: " + error.getCode() + " | " + error.getErrorInfo());
        if (!"AUTH_ERROR_CODE_EXIST_BOUND_ACCOUNT".equals(error.getCode())) {
            owner.callback.onAuthFailure(error);
        }
    }
}
