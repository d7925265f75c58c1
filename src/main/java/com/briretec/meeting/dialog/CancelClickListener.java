/*
 * Closes the time picker on a cancel tap without calling its pick listener, so no time is
 * reported.
 */
package com.briretec.meeting.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final TimePickerDialog dialog;

    CancelClickListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
