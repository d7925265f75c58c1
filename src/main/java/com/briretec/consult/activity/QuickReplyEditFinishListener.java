/*
 * Dialog button handler that finishes the quick-reply edit activity, closing the screen the dialog
 * belongs to.
 */
package com.briretec.consult.activity;

import android.content.DialogInterface;

class QuickReplyEditFinishListener implements DialogInterface.OnClickListener {
    final QuickReplyEditActivity activity;

    QuickReplyEditFinishListener(QuickReplyEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
