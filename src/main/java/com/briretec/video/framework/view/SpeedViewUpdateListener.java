/*
 * Moves the speed view's highlight linearly while the animator runs, then redraws. The third
 * constructor argument is stored as a delta, not a target. For example, start 100 with delta 50 at
 * fraction 0.4 gives 120.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;

class SpeedViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final float startValue;
    final float delta;
    final ALHSpeedView speedView;
    SpeedViewUpdateListener(ALHSpeedView view, float value, float newValue) {
        speedView = view;
        this.startValue = value;
        this.delta = newValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float curFraction = animation.getAnimatedFraction();
        speedView.highlightX = startValue + delta * curFraction;
        speedView.updateHighlight();
        speedView.invalidate();
    }
}
