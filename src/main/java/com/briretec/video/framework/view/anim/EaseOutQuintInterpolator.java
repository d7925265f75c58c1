/*
 * Ease-out quintic timing: (input - 1)^5 + 1, so 0.5 maps to 0.96875 and 1 maps to 1.
 */
package com.briretec.video.framework.view.anim;

import android.view.animation.Interpolator;

public class EaseOutQuintInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        input = input - 1.0f;
        return input * input * input * input * input + 1.0f;
    }
}
