/*
 * Handles a click on a BottomConfirmDialog's confirm control: it calls the dialog's confirm
 * listener when one is set, then dismisses the dialog either way.
 */
package com.briretec.imuikit.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    ConfirmClickListener(BottomConfirmDialog dialog) {
        this.dialog = dialog;
    }

    final BottomConfirmDialog dialog;
    @Override
    public void onClick(View v) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onConfirm();
        }
        dialog.dismiss();
    }
}
