/*
 * Handles a click by calling the dialog's ConfirmListener.onConfirm when one is set and then
 * dismissing the dialog, so the callback runs before the dialog closes.
 */
package com.briretec.lights.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final CommonBottomConfirmDialog dialog;

    ConfirmClickListener(CommonBottomConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
        dialog.dismiss();
    }
}
