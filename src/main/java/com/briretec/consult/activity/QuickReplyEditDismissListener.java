/*
 * Dialog button handler that only dismisses the dialog and leaves the quick-reply edit activity
 * open, unlike the finish listener.
 */
package com.briretec.consult.activity;

import android.content.DialogInterface;

class QuickReplyEditDismissListener implements DialogInterface.OnClickListener {
    final QuickReplyEditActivity activity;

    QuickReplyEditDismissListener(QuickReplyEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
