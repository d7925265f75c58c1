/*
 * Positive-button handler for the message dialog that only dismisses it, so the scan activity
 * stays open afterwards.
 */
package com.briretec.scan;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final MessageDialogTask owner;

    DialogOkListener(MessageDialogTask messageDialogTask) {
        this.owner = messageDialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
