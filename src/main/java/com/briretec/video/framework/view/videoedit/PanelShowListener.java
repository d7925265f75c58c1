/*
 * Ends a panel's show animation. A normal end calls finishShow(false); a cancel first sets
 * showAnimator's play time to 500 ms and then calls finishShow(true). Start and repeat are
 * ignored.
 */
package com.briretec.video.framework.view.videoedit;

import android.animation.Animator;

class PanelShowListener implements Animator.AnimatorListener {

    final ALHAbsVideoEditPanel panel;

    PanelShowListener(ALHAbsVideoEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        panel.finishShow(false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        panel.showAnimator.setCurrentPlayTime(500L);
        panel.finishShow(true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
