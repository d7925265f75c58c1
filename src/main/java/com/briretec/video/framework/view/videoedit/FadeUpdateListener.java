/*
 * Fades a panel out in step with an animator by setting alpha to one minus the animated fraction,
 * so a fraction of 0.25 gives alpha 0.75.
 */
package com.briretec.video.framework.view.videoedit;

import android.animation.ValueAnimator;

class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ALHAbsVideoEditPanel panel;

    FadeUpdateListener(ALHAbsVideoEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        panel.setAlpha(1f - animation.getAnimatedFraction());
    }
}
