package com.briretec.video.framework.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End of the bubble's animation. A timeline played backwards (forward false) shrinks the bubble
 * away, so it ends invisible, as an immediate hide leaves it; a forward one leaves it shown.
 */
class AlphaHideAnimatorListener extends AnimatorListenerAdapter {
    final ALHActiveTemplateView view;
    final boolean forward;

    AlphaHideAnimatorListener(ALHActiveTemplateView view, boolean forward) {
        this.view = view;
        this.forward = forward;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!forward) {
            view.setVisibility(View.INVISIBLE);
        }
    }
}
