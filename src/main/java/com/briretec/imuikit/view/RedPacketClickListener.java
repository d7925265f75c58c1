package com.briretec.imuikit.view;

import android.view.View;

/**
 * "Open" on the red packet: reports the click, spins the button while the claim request runs
 * (the answer comes to RedPacketView.onSuccess/onError, which re-enable the button on failure).
 */
class RedPacketClickListener implements View.OnClickListener {
    final RedPacketView view;

    RedPacketClickListener(RedPacketView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.trackOpenClick();
        view.openButton.setClickable(false);
        if (view.loadingAnimator != null) {
            view.openButton.startAnimation(view.loadingAnimator);
        }
        view.business.getRedPacketReceive(view.getRedPacketParams());
    }
}
