/*
 * Quintic ease-out: (f-1)^5+1, so 0 maps to 0, 0.5 to 0.96875 and 1 to 1.
 */
package com.taobao.alijk.view;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator2 implements Interpolator {

    @Override
    public float getInterpolation(float f) {
        f--;
        return f * f * f * f * f + 1.0F;
    }
}
