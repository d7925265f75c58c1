/*
 * Cancel button handler for a dialog shown from SelectServiceTimeActivity; pressing it only
 * dismisses the dialog and changes nothing in the activity.
 */
package com.taobao.alijk.dr.activity;

import android.content.DialogInterface;

class SelectServiceTimeCancelListener implements DialogInterface.OnClickListener {

    final SelectServiceTimeActivity activity;

    SelectServiceTimeCancelListener(SelectServiceTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
