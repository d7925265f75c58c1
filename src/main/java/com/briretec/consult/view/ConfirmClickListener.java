/*
 * Forwards a tap on the dialog's confirm view to the dialog's confirmListener. With no listener
 * set the tap does nothing, and nothing here dismisses the dialog.
 */
package com.briretec.consult.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
    final CustomToastDialog dialog;

    ConfirmClickListener(CustomToastDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.confirmListener != null) {
            this.dialog.confirmListener.onConfirm();
        }
    }
}
