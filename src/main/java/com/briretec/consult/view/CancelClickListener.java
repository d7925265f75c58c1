/*
 * Forwards a tap on the dialog's cancel view to the dialog's cancelListener. With no listener set
 * the tap does nothing, and nothing here dismisses the dialog.
 */
package com.briretec.consult.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CustomToastDialog dialog;

    CancelClickListener(CustomToastDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.cancelListener != null) {
            this.dialog.cancelListener.onCancel();
        }
    }
}
