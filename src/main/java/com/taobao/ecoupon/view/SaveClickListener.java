/*
 * Calls the dialog's save listener when one is set, then cancels the dialog, so the dialog closes
 * either way.
 */
package com.taobao.ecoupon.view;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final SavePictureDialog dialog;

    SaveClickListener(SavePictureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onSave();
        }
        this.dialog.cancel();
    }
}
