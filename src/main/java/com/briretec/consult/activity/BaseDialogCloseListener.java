/*
 * Closes the dialog-style activity on click by finishing it, with no confirm step or result set.
 */
package com.briretec.consult.activity;

import android.view.View;

class BaseDialogCloseListener implements View.OnClickListener {
    final AHBaseDialogActivity activity;

    BaseDialogCloseListener(AHBaseDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
