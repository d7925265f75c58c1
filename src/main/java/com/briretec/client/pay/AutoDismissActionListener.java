/*
 * Forwards an action click to the wrapped listener when one exists, then always dismisses the
 * dialog, so the wrapped listener runs while the dialog is still showing.
 */
package com.briretec.client.pay;

import androidx.annotation.NonNull;

import com.briretec.client.view.dialog.AHDialogFragment;
import com.briretec.client.view.dialog.DialogAction;

final class AutoDismissActionListener implements DialogAction.OnActionClickListener {
    final DialogAction.OnActionClickListener listener;

    AutoDismissActionListener(DialogAction.OnActionClickListener listener) {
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
