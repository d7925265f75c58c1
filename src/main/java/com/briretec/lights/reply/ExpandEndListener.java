/*
 * Listener for the end of CollapsibleViewAnimator's open animation; it marks the optional arrow
 * view selected to show the expanded state.
 */
package com.briretec.lights.reply;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ExpandEndListener extends AnimatorListenerAdapter {
    final CollapsibleViewAnimator owner;

    ExpandEndListener(CollapsibleViewAnimator owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.owner.arrowView != null) {
            this.owner.arrowView.setSelected(true);
        }
    }
}
