/*
 * Receives the unbind result from the payment helper: success refreshes the login state and user
 * info, then closes the code dialog; failure logs and shows the error, then clears the typed code.
 */
package com.taobao.selvodor.activity;

import com.briretec.client.pay.AuthError;
import com.briretec.client.pay.PayUtils;
import com.briretec.client.uitils.MessageUtils;
import com.taobao.alijk.view.VerifyCodeDialog;
import com.taobao.diandian.util.LogFacade;

class UnbindAccountCallback implements PayUtils.AuthCallback {
    final UnbindVerifyCodeListener parent;
    final VerifyCodeDialog dialog;

    UnbindAccountCallback(UnbindVerifyCodeListener parent, VerifyCodeDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onAuthSuccess() {
        // parent.parent.parent walks from the code listener to the dialog listener to the account
        // manager activity.
        this.parent.parent.parent.refreshLoginState().getUserInfo();
        this.dialog.dismiss();
    }

    @Override
    public void onAuthFailure(AuthError error) {
        LogFacade.error(this.parent.parent.parent.pageName, "unbindAccount failed: " + error.getCode() + " | " + error.getErrorInfo());
        MessageUtils.showToast(error.getErrorInfo());
        this.dialog.clearInput();
    }
}
