/*
 * Forwards a tap on the cancel view to the dialog's cancelListener, passing 0 as which. The
 * listener must be set before the user taps.
 */
package com.taobao.alijk.view;

import android.view.View;

class BottomCancelClickListener implements View.OnClickListener {
    final BottomConfirmDialog2 dialog;

    BottomCancelClickListener(BottomConfirmDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancelListener.onClick(this.dialog, 0);
    }
}
