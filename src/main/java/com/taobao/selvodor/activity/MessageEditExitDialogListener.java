/*
 * Dialog button handler that finishes the message edit activity without calling any save; the
 * dialog and button index are not read.
 */
package com.taobao.selvodor.activity;

import android.content.DialogInterface;

class MessageEditExitDialogListener implements DialogInterface.OnClickListener {
    final MessageEditActivity activity;

    MessageEditExitDialogListener(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
