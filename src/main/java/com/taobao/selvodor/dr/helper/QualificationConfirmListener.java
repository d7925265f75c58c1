/*
 * Confirm action of the protocol dialog: dismisses the dialog first, then calls the
 * ConfirmCallback if one was given, so a null callback just closes the dialog.
 */
package com.taobao.selvodor.dr.helper;

import android.view.View;

import com.taobao.alijk.dr.view.PrescribeProtocolDialog;

final class QualificationConfirmListener implements View.OnClickListener {
    final PrescribeProtocolDialog dialog;
    final PrescribeDialogHelper.ConfirmCallback callback;

    QualificationConfirmListener(PrescribeProtocolDialog prescribeProtocolDialog, PrescribeDialogHelper.ConfirmCallback confirmCallback) {
        this.dialog = prescribeProtocolDialog;
        this.callback = confirmCallback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
