/*
 * Sets the layout's pendingState to false when the attached animation ends; Android also calls
 * onAnimationEnd after a cancel.
 */
package com.taobao.alijk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SwipeMenuCloseListener extends AnimatorListenerAdapter {
    final SwipeMenuLayout layout;

    SwipeMenuCloseListener(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.layout.pendingState = false;
    }
}
