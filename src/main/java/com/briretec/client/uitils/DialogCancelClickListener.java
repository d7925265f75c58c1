/*
 * Click handler for the cancel view of an input dialog. With no listener it just dismisses the
 * dialog; otherwise it passes the dialog and BUTTON_NEGATIVE to the listener, which then decides
 * whether to close it.
 */
package com.briretec.client.uitils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final Dialog dialog;

    DialogCancelClickListener(DialogInterface.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null listener is allowed, and dismissal then happens here, so the cancel button never
        // does nothing.
        if (listener == null) {
            dialog.dismiss();
        } else {
            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
