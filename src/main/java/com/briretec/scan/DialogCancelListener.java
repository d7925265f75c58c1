/*
 * Cancel handler for the message dialog; cancelling runs no extra code, so the scan activity keeps
 * running.
 */
package com.briretec.scan;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final MessageDialogTask owner;

    DialogCancelListener(MessageDialogTask messageDialogTask) {
        this.owner = messageDialogTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
