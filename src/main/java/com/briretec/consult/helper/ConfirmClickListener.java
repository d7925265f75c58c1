/*
 * Confirm listener for a two-button dialog. It closes the dialog, then calls the confirm callback
 * if one was given, so a null callback only dismisses the dialog.
 */
package com.briretec.consult.helper;

import android.view.View;

import com.briretec.consult.dialog.TwoButtonDialog;

final class ConfirmClickListener implements View.OnClickListener {
    final TwoButtonDialog dialog;
    final ConsultDialogs.ConfirmCallback callback;

    ConfirmClickListener(TwoButtonDialog dialog, ConsultDialogs.ConfirmCallback callback) {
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
