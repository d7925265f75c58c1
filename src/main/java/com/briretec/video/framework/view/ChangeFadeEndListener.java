package com.briretec.video.framework.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the speed view's label animation: taps are taken again.
 */
class ChangeFadeEndListener extends AnimatorListenerAdapter {
    final SpeedViewChangeEndListener owner;

    ChangeFadeEndListener(SpeedViewChangeEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.speedView.animating = false;
    }
}
