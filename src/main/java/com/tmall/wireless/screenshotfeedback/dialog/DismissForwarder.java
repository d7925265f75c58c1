/*
 * Forwards a platform dialog's dismiss event to whatever dismissListener the given FeedbackDialog
 * holds at the moment of dismissal, and does nothing when none is set.
 */
package com.tmall.wireless.screenshotfeedback.dialog;

import android.content.DialogInterface;

class DismissForwarder implements DialogInterface.OnDismissListener {
    final FeedbackDialog dialog;

    DismissForwarder(FeedbackDialog holder) {
        dialog = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialog.dismissListener != null) {
            dialog.dismissListener.onDismiss(dialogInterface);
        }
    }
}
