/*
 * Handles the send prompt: on confirm it can turn off future prompts and then starts the upload
 * with the overlay shown.
 */
package com.taobao.selvodor.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

class SendConfirmListener implements android.content.DialogInterface.OnClickListener {
    final SendClickListener owner;
    final CheckBox checkBox;

    SendConfirmListener(SendClickListener view, CheckBox checkBox) {
        owner = view;
        this.checkBox = checkBox;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE, and the other button does nothing here.
        if (i == -1) {
            if (checkBox.isChecked()) {
                owner.dialog.disableConfirm();
            }
            owner.dialog.showLoading();
            owner.dialog.upload();
        }
    }
}
