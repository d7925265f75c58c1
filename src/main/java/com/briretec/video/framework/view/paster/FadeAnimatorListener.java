package com.briretec.video.framework.view.paster;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the tip's fade: after a fade-out the tip is hidden and its alpha restored for the next
 * show; a fade-in leaves it as it is.
 */
class FadeAnimatorListener extends AnimatorListenerAdapter {
    final ALHPasterTipView view;
    final boolean fadeIn;

    FadeAnimatorListener(ALHPasterTipView view, boolean fadeIn) {
        this.view = view;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!fadeIn) {
            view.setVisibility(ALHPasterTipView.GONE);
            view.setAlpha(1f);
        }
    }
}
