package com.briretec.lights.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HalfPopUpAnimEndListener extends AnimatorListenerAdapter {
    final LightsCommonHalfPopUpActivity activity;
    HalfPopUpAnimEndListener(LightsCommonHalfPopUpActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // Calls the superclass first, then tells the activity the animation has ended.
        super.onAnimationEnd(animation);
        this.activity.onAnimationFinished();
    }
}
