/*
 * Sets the layout's pendingState to true when the attached animation ends; Android also calls
 * onAnimationEnd after a cancel.
 */
package com.taobao.alijk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwipeMenuOpenListener extends AnimatorListenerAdapter {
    final SwipeMenuLayout layout;

    SwipeMenuOpenListener(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.layout.pendingState = true;
    }
}
