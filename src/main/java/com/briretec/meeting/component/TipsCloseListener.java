/*
 * Close button handler that hides the TipsToast banner it belongs to by calling its hide().
 */
package com.briretec.meeting.component;

import android.view.View;

class TipsCloseListener implements View.OnClickListener {

    final TipsToast tips;

    TipsCloseListener(TipsToast context) {
        this.tips = context;
    }

    @Override
    public void onClick(View v) {
        tips.hide();
    }
}
