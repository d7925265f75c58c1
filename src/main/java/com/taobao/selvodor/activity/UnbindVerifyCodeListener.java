/*
 * Takes the code typed into the verify dialog, records the identify event, and asks the payment
 * helper to unbind with that code, handing the dialog to the callback so it can close or reset it.
 */
package com.taobao.selvodor.activity;

import com.briretec.client.pay.PayUtils;
import com.briretec.client.track.UserTrack;
import com.taobao.alijk.view.VerifyCodeDialog;

class UnbindVerifyCodeListener implements VerifyCodeDialog.VerifyCodeListener {
    final UnbindAccountDialogListener parent;

    UnbindVerifyCodeListener(UnbindAccountDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRequest(String code, VerifyCodeDialog dialog) {
        UserTrack.trackEvent("alihospital_app.accountmanagement.identify.identify_go", "nativechatgroup", null);
        PayUtils.getInstance().unbindAccount(0, code, this.parent.parent.getActivity(), new UnbindAccountCallback(this, dialog));
    }
}
