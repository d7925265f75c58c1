/*
 * Fades the text bubble in by setting its alpha to the animator's fraction, so alpha rises from 0
 * to 1 as the animation runs.
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;

class BubbleFadeInListener implements ValueAnimator.AnimatorUpdateListener {
    final ALHAlbumTextBubble bubble;
    BubbleFadeInListener(ALHAlbumTextBubble _bubble) {
        bubble = _bubble;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The fraction is read rather than the animated value, so the fade follows the animator's
        // timing and interpolator whatever values it was built with.
        float value = valueAnimator.getAnimatedFraction();
        bubble.setAlpha(value);
    }
};
