/*
 * Finishes an ExpandableLinearLayout expand or collapse animation. On end it clears the animation,
 * drops the animating flag, then reports the layout's current expanded value to its stateListener,
 * if one is set.
 */
package com.briretec.community.ui;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {

    final ExpandableLinearLayout expandableLayout;

    ExpandAnimationListener(ExpandableLinearLayout expandableLayout) {
        this.expandableLayout = expandableLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        expandableLayout.clearAnimation();
        // Cleared before the callback, so the listener already sees the layout as idle.
        expandableLayout.animating = false;
        if (expandableLayout.stateListener != null) {
            expandableLayout.stateListener.onExpandStateChanged(expandableLayout.expanded);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
