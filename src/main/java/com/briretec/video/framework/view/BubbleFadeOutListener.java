/*
 * Fades the text bubble out by setting its alpha to one minus the animator's fraction, so alpha
 * falls from 1 to 0.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;

class BubbleFadeOutListener implements ValueAnimator.AnimatorUpdateListener {
    final ALHAlbumTextBubble bubble;
    BubbleFadeOutListener(ALHAlbumTextBubble _bubble) {
        bubble = _bubble;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = valueAnimator.getAnimatedFraction();
        // For example, at a fraction of 0.25 the alpha is 0.75.
        bubble.setAlpha(1 - value);
    }
};
