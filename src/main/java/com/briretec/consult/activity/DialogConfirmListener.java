/*
 * Forwards a dialog confirmation to the activity's submit, with a key/value pair fixed when the
 * listener was built.
 */
package com.briretec.consult.activity;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final ConsultEditConclusionActivity activity;
    final String key;
    final String value;

    DialogConfirmListener(ConsultEditConclusionActivity host, String key, String value) {
        this.activity = host;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index `which` is ignored, so any button wired to this listener submits.
        activity.doSubmit(key, value);
    }
}
