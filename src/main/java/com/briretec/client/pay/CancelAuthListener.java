/*
 * Dialog action that reports a user cancellation, with code AUTH_ERROR_CODE_USER_CANCELED, to the
 * auth callback. It does not dismiss the dialog, and the callback must be non-null.
 */
package com.briretec.client.pay;

import androidx.annotation.NonNull;

import com.briretec.client.view.dialog.AHDialogFragment;
import com.briretec.client.view.dialog.DialogAction;

final class CancelAuthListener implements DialogAction.OnActionClickListener {
    final PayUtils.AuthCallback callback;

    CancelAuthListener(PayUtils.AuthCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onActionClick(@NonNull AHDialogFragment ahDialogFragment, int i) {
        callback.onAuthFailure(new AuthError("AUTH_ERROR_CODE_USER_CANCELED", "用户取消操作"));
    }
}
