/*
 * When an animation ends, restores the normalIndex label's own text and moves the selection to
 * speedIndex. It then fades all labels in over 200 ms, with FadeInEndListener attached before
 * start.
 */
package com.briretec.video.framework.view;

import android.animation.Animator;
import android.animation.ValueAnimator;

class SpeedViewSwitchEndListener implements Animator.AnimatorListener {

    final ALHSpeedView speedView;

    SpeedViewSwitchEndListener(ALHSpeedView view) {
        speedView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        speedView.speedViews.get(speedView.normalIndex).setText(speedView.speedLabels.get(speedView.normalIndex));
        speedView.updateSelection(speedView.speedIndex);

        ValueAnimator textAnim = ValueAnimator.ofFloat(0, 1f);
        textAnim.addUpdateListener(new FadeInUpdateListener(this));
        textAnim.addListener(new FadeInEndListener(this));
        textAnim.setRepeatCount(0);
        textAnim.setDuration(200);
        textAnim.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
