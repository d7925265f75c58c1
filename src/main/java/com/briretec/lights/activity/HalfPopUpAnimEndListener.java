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
        // Calls the superclass first, then closes the page now that it has slid down.
        super.onAnimationEnd(animation);
        this.activity.finishWithoutAnimation();
    }
}
