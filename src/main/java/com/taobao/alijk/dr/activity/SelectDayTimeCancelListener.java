/*
 * Cancel button handler for a dialog shown from SelectDayTimeActivity; it only dismisses the
 * dialog and leaves the activity untouched.
 */
package com.taobao.alijk.dr.activity;

import android.content.DialogInterface;

class SelectDayTimeCancelListener implements DialogInterface.OnClickListener {

    final SelectDayTimeActivity activity;

    SelectDayTimeCancelListener(SelectDayTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
