/*
 * Confirm button handler for a dialog shown from SelectServiceTimeActivity; it closes the dialog
 * first and only then calls the activity's showLoading.
 */
package com.taobao.alijk.dr.activity;

import android.content.DialogInterface;

class SelectServiceTimeConfirmListener implements DialogInterface.OnClickListener {

    final SelectServiceTimeActivity activity;

    SelectServiceTimeConfirmListener(SelectServiceTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showLoading();
    }
}
