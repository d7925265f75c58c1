/*
 * Confirm action of the service-closed dialog: dismisses it first, then calls the ConfirmCallback
 * when it is non-null so the caller can continue.
 */
package com.taobao.selvodor.dr.helper;

import android.view.View;

import com.taobao.alijk.dr.view.TwoButtonDialog;

final class TwoButtonConfirmListener implements View.OnClickListener {
    final PrescribeDialogHelper.ConfirmCallback callback;
    final TwoButtonDialog dialog;

    TwoButtonConfirmListener(TwoButtonDialog twoButtonDialog, PrescribeDialogHelper.ConfirmCallback confirmCallback) {
        this.dialog = twoButtonDialog;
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
