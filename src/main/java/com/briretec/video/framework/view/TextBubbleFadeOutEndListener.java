package com.briretec.video.framework.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the bubble's fade-out: the bubble is hidden and its alpha restored for the next show, as
 * an immediate hide does.
 */
class TextBubbleFadeOutEndListener extends AnimatorListenerAdapter {
    final ALHCommonTextBubble bubble;

    TextBubbleFadeOutEndListener(ALHCommonTextBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bubble.setVisibility(ALHCommonTextBubble.GONE);
        bubble.setAlpha(1f);
    }
}
