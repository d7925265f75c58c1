/*
 * Ends the red-packet page's exit slide: when the translate animation finishes it calls
 * finishWithoutAnimation, which performs the real finish that the overridden finish() only starts.
 */
package com.briretec.lights.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DismissAnimatorListener extends AnimatorListenerAdapter {

    final ReplyRedPacketDetailActivity activity;

    DismissAnimatorListener(ReplyRedPacketDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.finishWithoutAnimation();
    }
}
