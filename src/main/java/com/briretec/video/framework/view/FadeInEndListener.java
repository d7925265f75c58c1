package com.briretec.video.framework.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the speed view's label animation: taps are taken again.
 */
class FadeInEndListener extends AnimatorListenerAdapter {
    final SpeedViewSwitchEndListener owner;

    FadeInEndListener(SpeedViewSwitchEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.speedView.animating = false;
    }
}
