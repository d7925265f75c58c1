/*
 * Reports onCancel to the dialog's callback when one is set, then cancels the dialog whether or
 * not it was.
 */
package com.briretec.meeting.dialog;

import android.view.View;

class TwoButtonCancelListener implements View.OnClickListener {
    final TwoButtonDialog dialog;

    TwoButtonCancelListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
        dialog.cancel();
    }
}
