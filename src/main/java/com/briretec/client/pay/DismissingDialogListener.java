/*
 * Wraps an optional listener for dialog actions: the click goes to it first, if non-null, and then
 * the dialog is closed regardless of what the listener did.
 */
package com.briretec.client.pay;

import androidx.annotation.NonNull;

import com.briretec.client.view.dialog.AHDialogFragment;
import com.briretec.client.view.dialog.DialogAction;

final class DismissingDialogListener implements DialogAction.OnActionClickListener {
    final DialogAction.OnActionClickListener listener;

    DismissingDialogListener(DialogAction.OnActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActionClick(@NonNull AHDialogFragment ahDialogFragment, int i) {
        if (listener != null) {
            listener.onActionClick(ahDialogFragment, i);
        }

        ahDialogFragment.dismiss();
    }
}
