/*
 * Ease-in quartic timing: returns input to the fourth power, so 0.5 maps to 0.0625.
 */
package com.briretec.video.framework.view.anim;

import android.animation.TimeInterpolator;

public class EaseInQuartInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return input * input * input * input;
    }
}
