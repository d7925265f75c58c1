/*
 * On confirm, reads the picker's current time and passes it to the dialog's pick listener when one
 * is set, then dismisses the dialog in either case.
 */
package com.briretec.meeting.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final TimePickerDialog dialog;

    ConfirmClickListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.pickListener != null) {
            dialog.pickListener.onPick(dialog.timePicker.getTime());
        }
        dialog.dismiss();
    }
}
