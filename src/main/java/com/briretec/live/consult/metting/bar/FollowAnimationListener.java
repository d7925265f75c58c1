/*
 * First step of the follow animation chain: when the initial set ends, the follow icon eases back
 * from 10 degrees rotation and 1.05 scale to rest over 240 ms, then FollowAnimationEndListener
 * takes over. The title bar's layout params are carried along so WidthUpdateListener can resize
 * the bar.
 */
package com.briretec.live.consult.metting.bar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;

class FollowAnimationListener implements Animator.AnimatorListener {
    final TitleBarView owner;
    final AnimatorSet animatorSet;
    final ViewGroup.LayoutParams params;

    FollowAnimationListener(TitleBarView owner, AnimatorSet animatorSet,
                            ViewGroup.LayoutParams params) {
        this.owner = owner;
        this.animatorSet = animatorSet;
        this.params = params;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clearing listeners keeps this handler from running again if the first set is started
        // again.
        animatorSet.removeAllListeners();
        AnimatorSet endAnimator = new AnimatorSet();
        endAnimator.playTogether(
                ObjectAnimator.ofFloat(owner.followIcon, "rotation", 10, 0).setDuration(240),
                ObjectAnimator.ofFloat(owner.followIcon, "scaleX", 1.05f, 1).setDuration(240),
                ObjectAnimator.ofFloat(owner.followIcon, "scaleY", 1.05f, 1).setDuration(240)
        );
        endAnimator.start();
        endAnimator.addListener(new FollowAnimationEndListener(this, endAnimator));
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
