/*
 * Second stage of the follow animation, attached to the icon's pop-in set in LiveTitleBar. When
 * that set ends, it relaxes the icon from 10° rotation and 1.05 scale back to rest over 240 ms. It
 * then chains CollapseAnimationListener. It also carries the title bar's layout params so the last
 * stage can resize the bar.
 */
package com.briretec.client.videoplay.component.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;

class FollowAnimationListener implements Animator.AnimatorListener {
    final LiveTitleBar owner;
    final AnimatorSet animatorSet;
    final ViewGroup.LayoutParams layoutParams;

    FollowAnimationListener(LiveTitleBar owner, AnimatorSet animatorSet, ViewGroup.LayoutParams layoutParams) {
        this.owner = owner;
        this.animatorSet = animatorSet;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removes this listener so this chained step cannot be triggered again by the same set.
        animatorSet.removeAllListeners();

        AnimatorSet animatorSet1 = new AnimatorSet();
        // Start values match the end values of the pop-in set, so the icon continues without a
        // visible jump.
        animatorSet1.playTogether(
                ObjectAnimator.ofFloat(owner.followIcon, "rotation", 10f, 0f).setDuration(240),
                ObjectAnimator.ofFloat(owner.followIcon, "scaleX", 1.05f, 1f).setDuration(240),
                ObjectAnimator.ofFloat(owner.followIcon, "scaleY", 1.05f, 1f).setDuration(240)
        );
        animatorSet1.start();
        // The collapse stage receives this object and reaches owner and layoutParams through it.
        animatorSet1.addListener(new CollapseAnimationListener(FollowAnimationListener.this, animatorSet1));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
