/*
 * Drives a view's rotation, scale and alpha from a ValueAnimator's play time, optionally run
 * backwards. Each frame turns the animator position into one clamped time value, and all three
 * properties are derived from that time.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;

import com.briretec.video.framework.util.DrawableUtils;

/**
 * Update listener for a ValueAnimator; `reverse` picks which direction the time value travels.
 */
class ActiveTemplateAnimListener2 implements ValueAnimator.AnimatorUpdateListener {
    final ALHActiveTemplateView view;
    final boolean reverse;

    ActiveTemplateAnimListener2(ALHActiveTemplateView view, boolean reverse) {
        this.view = view;
        this.reverse = reverse;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        long currentTime;
        // When reverse is true, time runs forward with play time. Otherwise it counts down from
        // the duration. With duration 1500 and play time 400, reverse gives 400 and non-reverse
        // gives 1100. Both branches clamp the result to [0, duration].
        if (reverse) {
            currentTime = Math.max(0, animator.getCurrentPlayTime());
            currentTime = Math.min(animator.getDuration(), currentTime);
        } else {
            currentTime = Math.max(0, animator.getDuration() - animator.getCurrentPlayTime());
            currentTime = Math.min(animator.getDuration(), currentTime);
        }

        view.applyRotation(-10, 960, 1520, currentTime);

        // Scale and alpha use separate, overlapping time windows passed to
        // DrawableUtils.progressFraction, so the two effects start and finish at different times.
        float scaleRatio = DrawableUtils.progressFraction(800, 1100, currentTime);
        view.setScaleX(scaleRatio);
        view.setScaleY(scaleRatio);

        float alphaRatio = DrawableUtils.progressFraction(1050, 1290, currentTime);
        view.setAlpha(alphaRatio);
    }
}
