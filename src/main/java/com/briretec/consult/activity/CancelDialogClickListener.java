/*
 * Dialog button handler that dismisses the dialog first and then finishes the quick-reply activity
 * behind it.
 */
package com.briretec.consult.activity;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final AddQuickReplyActivity activity;

    CancelDialogClickListener(AddQuickReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
