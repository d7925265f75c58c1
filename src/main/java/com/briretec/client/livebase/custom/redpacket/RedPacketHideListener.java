/*
 * Runs when the image shrink ends: hides the image, resets the widget's scale, then grows the
 * compact layout from its bottom-left corner to full size over 500 ms.
 */
package com.briretec.client.livebase.custom.redpacket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

class RedPacketHideListener extends AnimatorListenerAdapter {
    final LiveRoomRedPacketView view;

    RedPacketHideListener(LiveRoomRedPacketView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.redPacketImage.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the layout measured, and animateNormalIn needs that
        // measured height for its pivot.
        view.normalLayout.setVisibility(View.INVISIBLE);
        view.setScaleY(1f);
        view.setScaleX(1f);
        view.post(() -> animateNormalIn());
    }

    private void animateNormalIn() {
        // With the pivot at the bottom-left corner, the layout grows up and to the right from that
        // corner.
        view.normalLayout.setPivotX(0);
        view.normalLayout.setPivotY(view.normalLayout.getMeasuredHeight());
        ObjectAnimator animX = ObjectAnimator.ofFloat(view.normalLayout, "ScaleX", 0f, 1f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view.normalLayout, "ScaleY", 0f, 1f);
        AnimatorSet normal = new AnimatorSet();
        normal.setDuration(500);
        normal.playTogether(animX, animY);
        view.normalLayout.setVisibility(View.VISIBLE);
        normal.start();
    }
}
