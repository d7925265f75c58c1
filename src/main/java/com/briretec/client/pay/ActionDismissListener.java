/*
 * Wraps a dialog action listener so that a click is first forwarded to the wrapped listener, if
 * one was given, and the dialog is then dismissed in every case.
 */
package com.briretec.client.pay;

import androidx.annotation.NonNull;

import com.briretec.client.view.dialog.AHDialogFragment;
import com.briretec.client.view.dialog.DialogAction;

final class ActionDismissListener implements DialogAction.OnActionClickListener {
    final DialogAction.OnActionClickListener listener;

    ActionDismissListener(DialogAction.OnActionClickListener listener) {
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
