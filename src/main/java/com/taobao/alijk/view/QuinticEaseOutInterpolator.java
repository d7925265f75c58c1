/*
 * Quintic ease-out curve f(t) = (t - 1)^5 + 1: f(0) = 0, f(1) = 1 and f(0.5) = 0.96875, so motion
 * is fast early and slows near the end.
 */
package com.taobao.alijk.view;

import android.view.animation.Interpolator;

class QuinticEaseOutInterpolator implements Interpolator {
    final SlidingDownView view;

    QuinticEaseOutInterpolator(SlidingDownView view) {
        this.view = view;
    }

    @Override
    public float getInterpolation(float input) {
        float t = input - 1;
        return t * t * t * t * t + 1;
    }
}
