package com.briretec.video.framework.view.anim;

import android.view.animation.Interpolator;

/**
 * Cubic ease-in-out for sliding the speed highlight, 3t²−2t³: slow start and finish, 0.5 maps to
 * 0.5.
 */
public class SlideInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return input * input * (3.0f - 2.0f * input);
    }
}
