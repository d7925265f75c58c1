/*
 * Handles a click by dismissing the CommonBottomConfirmDialog passed to the constructor, whatever
 * that dialog's listener field holds.
 */
package com.briretec.lights.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CommonBottomConfirmDialog dialog;

    CancelClickListener(CommonBottomConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            CommonBottomConfirmDialog.ConfirmListener confirmListener = dialog.listener;
        }
        // Dismissal runs on every click, whether or not a listener is set.
        dialog.dismiss();
    }
}
