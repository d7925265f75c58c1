/*
 * Animator listener that finishes a collapse run by CollapsibleViewAnimator: when the slide-up
 * ends, it hides the container and clears the arrow's selected state.
 */
package com.briretec.lights.reply;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CollapseEndListener extends AnimatorListenerAdapter {
    final CollapsibleViewAnimator owner;

    CollapseEndListener(CollapsibleViewAnimator owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE takes the container out of layout, so it no longer occupies space once it has slid
        // away.
        this.owner.container.setVisibility(View.GONE);
        if (this.owner.arrowView != null) {
            this.owner.arrowView.setSelected(false);
        }
    }
}
