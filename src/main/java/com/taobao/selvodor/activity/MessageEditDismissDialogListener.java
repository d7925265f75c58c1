/*
 * Dialog button handler that only dismisses the dialog, leaving the message edit activity open;
 * the button index is not read.
 */
package com.taobao.selvodor.activity;

import android.content.DialogInterface;

class MessageEditDismissDialogListener implements DialogInterface.OnClickListener {
    final MessageEditActivity activity;

    MessageEditDismissDialogListener(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
