/*
 * On the exit dialog's button, saves the current edit as a draft and then leaves the screen.
 */
package com.briretec.consult.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final ConsultEditConclusionActivity activity;

    ExitDialogListener(ConsultEditConclusionActivity host) {
        this.activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Staging comes first, so the draft is saved while the activity is still active.
        activity.stageDraft();
        activity.onBackPressed();
    }
}
