package com.briretec.video.framework.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the bubble's fade-out: the bubble is hidden and its alpha restored for the next show, as
 * an immediate hide does.
 */
class FadeOutEndListener extends AnimatorListenerAdapter {
    final ALHAlbumTextBubble bubble;

    FadeOutEndListener(ALHAlbumTextBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bubble.setVisibility(ALHAlbumTextBubble.GONE);
        bubble.setAlpha(1f);
    }
}
