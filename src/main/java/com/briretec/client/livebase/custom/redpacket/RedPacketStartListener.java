/*
 * Makes the large image visible as the show animation starts, because show(true) left it invisible
 * until the slide begins.
 */
package com.briretec.client.livebase.custom.redpacket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RedPacketStartListener extends AnimatorListenerAdapter {
    final LiveRoomRedPacketView view;

    RedPacketStartListener(LiveRoomRedPacketView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.redPacketImage.setVisibility(View.VISIBLE);
    }
}
