/*
 * Confirm button of the change-account dialog: asks PayUtils to unbind the current account and
 * bind again for the original activity, with the outcome going through UnbindRebindCallback.
 */
package com.briretec.client.pay;

import androidx.annotation.NonNull;

import com.briretec.client.view.dialog.AHDialogFragment;
import com.briretec.client.view.dialog.DialogAction;

class UnbindRebindListener implements DialogAction.OnActionClickListener {
    final ChangeAlipayDialogCallback owner;

    UnbindRebindListener(ChangeAlipayDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onActionClick(@NonNull AHDialogFragment ahDialogFragment, int i) {
        PayUtils.getInstance().unbindAndRebindAccount(owner.owner.activity, new UnbindRebindCallback(this));
    }
}
