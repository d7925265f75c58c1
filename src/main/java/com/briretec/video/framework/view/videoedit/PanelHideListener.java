/*
 * Ends a panel's hide animation. A normal end calls finishHide(false); a cancel first sets
 * hideAnimator's play time to 500 ms and then calls finishHide(true). Start and repeat are
 * ignored.
 */
package com.briretec.video.framework.view.videoedit;

import android.animation.Animator;

class PanelHideListener implements Animator.AnimatorListener {

    final ALHAbsVideoEditPanel panel;

    PanelHideListener(ALHAbsVideoEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        panel.finishHide(false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        panel.hideAnimator.setCurrentPlayTime(500L);
        panel.finishHide(true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
