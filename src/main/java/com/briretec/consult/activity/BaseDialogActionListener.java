/*
 * Forwards a view click to the dialog-style activity's confirm handler, so the confirm logic stays
 * inside that activity.
 */
package com.briretec.consult.activity;

import android.view.View;

class BaseDialogActionListener implements View.OnClickListener {
    final AHBaseDialogActivity activity;

    BaseDialogActionListener(AHBaseDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onConfirmClick();
    }
}
