/*
 * Final stage of the follow animation, run when the icon's settle animation ends. It hides the
 * follow button. It then moves the button's width into right padding, so the content does not
 * jump. Finally it shrinks the bar's width over 600 ms, and PaddingUpdateListener trims that
 * padding frame by frame.
 */
package com.briretec.client.videoplay.component.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import com.briretec.client.uitils.DensityUtil;

class CollapseAnimationListener implements Animator.AnimatorListener {
    final FollowAnimationListener parent;
    final AnimatorSet animatorSet;

    CollapseAnimationListener(FollowAnimationListener parent, AnimatorSet animatorSet) {
        this.parent = parent;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Drops this listener from the finished set so it cannot fire again if that set is
        // restarted.
        animatorSet.removeAllListeners();
        parent.owner.followLayout.setVisibility(View.GONE);
        int _9dp = DensityUtil.dpToPx(parent.owner.getView().getContext(), 9.0f);
        // Padding equals the hidden button's width plus a 9 dp gap. The bar's width stays the same
        // at the instant the button disappears.
        parent.owner.titleBarLayout.setPadding(0, 0, parent.owner.followWidth + _9dp, 0);
        // For example, barWidth 300 and followWidth 60 animate from 300 to 240 px.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(parent.owner.barWidth, parent.owner.barWidth - parent.owner.followWidth);
        valueAnimator.setDuration(600);
        valueAnimator.start();
        // Added after start(); updates are delivered on later animation frames, so none are lost.
        valueAnimator.addUpdateListener(new PaddingUpdateListener(CollapseAnimationListener.this, _9dp));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
