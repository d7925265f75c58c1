/*
 * Closes the activity's shared confirm dialog when the user cancels it, with no other side effect.
 */
package com.briretec.consult.activity;

import com.briretec.consult.view.CustomToastDialog;

class DialogDismissListener implements CustomToastDialog.CancelListener {
    final ConsultEditConclusionActivity activity;

    DialogDismissListener(ConsultEditConclusionActivity host) {
        this.activity = host;
    }

    @Override
    public void onCancel() {
        activity.confirmDialog.dismiss();
    }
}
