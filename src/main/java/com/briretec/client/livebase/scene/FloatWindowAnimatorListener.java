/*
 * Calls FloatWindowService2.onAnimationFinished when its scale AnimatorSet ends; the adapter
 * supplies empty bodies for the other Animator callbacks.
 */
package com.briretec.client.livebase.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FloatWindowAnimatorListener  extends AnimatorListenerAdapter {
    final FloatWindowService2 service;

    FloatWindowAnimatorListener(FloatWindowService2 service) {
        this.service = service;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        service.onAnimationFinished();
    }
}
