package com.briretec.imuikit.view;

import android.view.View;

/**
 * A tap on the "new messages" tip at the bottom right: reports the click and asks the list to go
 * to its newest messages.
 */
class ViewTipCloseListener implements View.OnClickListener {
    final RightBottomTipView tipView;

    ViewTipCloseListener(RightBottomTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onClick(View v) {
        tipView.reportClick(v, true);
        if (tipView.listener != null) {
            tipView.onTipClick();
        }
    }
}
