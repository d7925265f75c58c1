/*
 * Reports onConfirm with an empty string to the dialog's callback when set, then closes the dialog
 * through cancel rather than dismiss.
 */
package com.briretec.meeting.dialog;

import android.view.View;

class TwoButtonConfirmListener implements View.OnClickListener {
    final TwoButtonDialog dialog;

    TwoButtonConfirmListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onConfirm("");
        }
        dialog.cancel();
    }
}
