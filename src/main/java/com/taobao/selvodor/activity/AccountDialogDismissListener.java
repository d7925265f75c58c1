/*
 * Closes the dialog fragment whose action was pressed, for any action index, so one instance can
 * serve as the close button of a message dialog.
 */
package com.taobao.selvodor.activity;

import androidx.annotation.NonNull;

import com.briretec.client.view.dialog.AHDialogFragment;
import com.briretec.client.view.dialog.DialogAction;

class AccountDialogDismissListener implements DialogAction.OnActionClickListener {
    final UnbindAccountDialogListener parent;

    AccountDialogDismissListener(UnbindAccountDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onActionClick(@NonNull AHDialogFragment fragment, int index) {
        // Dismissal is the whole effect; nothing is passed back to the unbind flow.
        fragment.dismiss();
    }
}
