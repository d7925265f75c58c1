/*
 * Handles the Yes button of the confirm dialog: it closes the dialog first, then reports true to
 * the listener when one is set.
 */
package com.briretec.client.privacy.config;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final SecondConfirmDialog dialog;

    ConfirmClickListener(SecondConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onResult(true);
        }
    }
}
