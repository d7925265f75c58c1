/*
 * Sets a view's alpha from a ValueAnimator's progress on each frame: it rises from 0 to 1 when
 * fading in and falls from 1 to 0 otherwise.
 */
package com.briretec.video.framework.view.paster;

import android.animation.ValueAnimator;

class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ALHPasterTipView view;
    final boolean fadeIn;

    FadeUpdateListener(ALHPasterTipView view, boolean fadeIn) {
        this.view = view;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float alpha = fadeIn ? (float) animator.getAnimatedFraction() : 1 - (float) animator.getAnimatedFraction();
        view.setAlpha(alpha);
    }
}
