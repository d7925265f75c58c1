/*
 * Detaches a view from its layout when the animation this listener is attached to is done.
 */
package com.taobao.selvodor.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Takes the flying copy off the layout once it has landed.
 */
class FlyEndListener extends AnimatorListenerAdapter {
    private final RelativeLayout parentLayout;
    private final View ivClip;

    FlyEndListener(RelativeLayout parentLayout, View ivClip) {
        this.parentLayout = parentLayout;
        this.ivClip = ivClip;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs after cancel(), since an Animator reports onAnimationEnd after
        // onAnimationCancel.
        parentLayout.removeView(ivClip);
    }
}
