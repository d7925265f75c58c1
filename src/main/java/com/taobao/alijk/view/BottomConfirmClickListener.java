/*
 * Forwards a tap on the confirm view to the dialog's confirmListener, passing 1 as which. The
 * listener must be set before the user taps.
 */
package com.taobao.alijk.view;

import android.view.View;

class BottomConfirmClickListener implements View.OnClickListener {
    final BottomConfirmDialog2 dialog;

    BottomConfirmClickListener(BottomConfirmDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.confirmListener.onClick(this.dialog, 1);
    }
}
