/*
 * Second step of the follow animation: after the icon settles it hides the follow layout and
 * starts a 600 ms animation shrinking the title bar width by followWidth, with WidthUpdateListener
 * applying each frame.
 */
package com.briretec.live.consult.metting.bar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import com.briretec.client.uitils.DensityUtil;

class FollowAnimationEndListener implements Animator.AnimatorListener {
    final FollowAnimationListener parent;
    final AnimatorSet animatorSet;

    FollowAnimationEndListener(FollowAnimationListener parent, AnimatorSet animatorSet) {
        this.parent = parent;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Listeners are dropped so this end handler runs once for this set.
        animatorSet.removeAllListeners();
        parent.owner.followLayout.setVisibility(View.GONE);
        int margin = DensityUtil.dp2px(parent.owner.getActivity(), 9);
        // Right padding starts at followWidth plus a 9 dp margin, the same value
        // WidthUpdateListener computes when the animated width still equals barWidth.
        parent.owner.titleBarLayout.setPadding(0, 0, parent.owner.followWidth + margin, 0);
        ValueAnimator animator = ValueAnimator.ofFloat(
            parent.owner.barWidth,
            parent.owner.barWidth - parent.owner.followWidth
        );
        animator.setDuration(600);
        animator.start();
        animator.addUpdateListener(new WidthUpdateListener(this, margin));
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
