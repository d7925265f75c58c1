/*
 * Dialog button handler that calls the quick-reply activity's hideNotLoginView and then dismisses
 * the dialog, leaving the activity open.
 */
package com.briretec.consult.activity;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AddQuickReplyActivity activity;

    ConfirmClickListener(AddQuickReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hideNotLoginView();
        dialog.dismiss();
    }
}
