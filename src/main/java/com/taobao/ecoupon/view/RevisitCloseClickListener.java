/*
 * Forwards a close click to the layout's closeListener.onClose, reading the listener at click time
 * rather than at construction.
 */
package com.taobao.ecoupon.view;

import android.view.View;

class RevisitCloseClickListener implements View.OnClickListener {
    final RevisitBoardMarqueeLayout layout;

    RevisitCloseClickListener(RevisitBoardMarqueeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.closeListener.onClose();
    }
}
