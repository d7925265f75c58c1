/*
 * Handles the dialog's cancel tap: it reports 1117 with no params to the dialog's listener, then
 * dismisses the dialog.
 */
package com.briretec.video.framework.view.videoedit;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ImageTextDialog dialog;

    CancelClickListener(ImageTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.handleAction(1117, null, null);
        dialog.dismiss();
    }
}
