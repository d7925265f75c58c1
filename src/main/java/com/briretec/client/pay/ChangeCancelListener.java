/*
 * Cancel button of the change-account dialog: reaches back through the owner chain to the original
 * auth callback and reports a user cancellation to it.
 */
package com.briretec.client.pay;

import androidx.annotation.NonNull;

import com.briretec.client.view.dialog.AHDialogFragment;
import com.briretec.client.view.dialog.DialogAction;

class ChangeCancelListener implements DialogAction.OnActionClickListener {
    final ChangeAlipayDialogCallback owner;

    ChangeCancelListener(ChangeAlipayDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onActionClick(@NonNull AHDialogFragment ahDialogFragment, int i) {
        owner.owner.callback.onAuthFailure(new AuthError("AUTH_ERROR_CODE_USER_CANCELED", "用户取消操作"));
    }
}
