/*
 * Timing curve f(t) = (t - 1)^3 + 1, which maps 0 to 0 and 1 to 1 and moves fastest early; for
 * example, 0.5 gives 0.875.
 */
package com.briretec.video.framework.view.videoedit;

import android.animation.TimeInterpolator;

class EaseOutCubicInterpolator implements TimeInterpolator {

    final ALHEditContainerPanel container;

    EaseOutCubicInterpolator(ALHEditContainerPanel container) {
        this.container = container;
    }

    @Override
    public float getInterpolation(float input) {
        input--;
        return input * input * input + 1.0f;
    }
}
