/*
 * When an animation ends, gives the label at normalIndex the text at speedIndex and moves the
 * selection to normalIndex. It then fades that label back in over 200 ms and clears speedChanged.
 */
package com.briretec.video.framework.view;

import android.animation.Animator;
import android.animation.ValueAnimator;

class SpeedViewChangeEndListener implements Animator.AnimatorListener {

    final ALHSpeedView speedView;

    SpeedViewChangeEndListener(ALHSpeedView view) {
        speedView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        speedView.speedViews.get(speedView.normalIndex).setText(speedView.speedLabels.get(speedView.speedIndex));
        speedView.updateSelection(speedView.normalIndex);

        // A new one-shot animator runs from 0 to 1; FadeInTextListener applies it as the alpha of
        // the normalIndex label.
        ValueAnimator textAnim = ValueAnimator.ofFloat(0, 1f);
        textAnim.addUpdateListener(new FadeInTextListener(this));
        textAnim.setRepeatCount(0);
        textAnim.setDuration(200);
        textAnim.start();
        textAnim.addListener(new ChangeFadeEndListener(this));
        speedView.speedChanged = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
