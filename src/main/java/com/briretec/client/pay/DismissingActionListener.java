/*
 * Calls the wrapped action listener when one is present, then dismisses the clicked dialog, so a
 * null listener still yields a dialog that closes on click.
 */
package com.briretec.client.pay;

import androidx.annotation.NonNull;

import com.briretec.client.view.dialog.AHDialogFragment;
import com.briretec.client.view.dialog.DialogAction;

final class DismissingActionListener implements DialogAction.OnActionClickListener {
    final DialogAction.OnActionClickListener listener;

    DismissingActionListener(DialogAction.OnActionClickListener listener) {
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
