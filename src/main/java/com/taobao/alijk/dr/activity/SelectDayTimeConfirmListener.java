/*
 * Confirm button handler for a dialog shown from SelectDayTimeActivity; it dismisses the dialog,
 * then calls the activity's getContainer and discards the result.
 */
package com.taobao.alijk.dr.activity;

import android.content.DialogInterface;

class SelectDayTimeConfirmListener implements DialogInterface.OnClickListener {

    final SelectDayTimeActivity activity;

    SelectDayTimeConfirmListener(SelectDayTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.getContainer();
    }
}
