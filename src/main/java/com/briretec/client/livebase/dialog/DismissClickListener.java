/*
 * Click handler that dismisses its BreakWarnDialog, which then runs the dialog's onDialogDismissed
 * through BaseDialog.dismiss.
 */
package com.briretec.client.livebase.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BreakWarnDialog owner;
    DismissClickListener(BreakWarnDialog owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
