/*
 * Handles the No button of the confirm dialog: it closes the dialog first, then reports false to
 * the listener when one is set.
 */
package com.briretec.client.privacy.config;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SecondConfirmDialog dialog;

    CancelClickListener(SecondConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onResult(false);
        }
    }
}
