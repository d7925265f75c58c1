/*
 * Click listener for the protocol dialog's confirm button. It dismisses the dialog first and then
 * runs the confirm callback, which is skipped when it is null, so the callback always runs with
 * the dialog already closed.
 */
package com.briretec.consult.helper;

import android.view.View;

import com.briretec.consult.dialog.PrescribeProtocolDialog;

final class ConfirmAndDismissClickListener implements View.OnClickListener {
    final PrescribeProtocolDialog dialog;
    final ConsultDialogs.ConfirmCallback callback;

    ConfirmAndDismissClickListener(PrescribeProtocolDialog dialog, ConsultDialogs.ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ConsultDialogs.ConfirmCallback callback = this.callback;
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
