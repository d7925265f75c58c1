/*
 * Drives each frame of the sticker's hide animation. It clamps the animator's play time onto the
 * same 1520 ms timeline as the show listener and applies a rock of -10, a slide, a scale and a
 * fade.
 */
package com.briretec.video.framework.view.active.image;

import android.animation.ValueAnimator;

import com.briretec.video.framework.util.DrawableUtils;

class StickerHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ALHActiveStickerView sticker;
    final boolean animateIn;

    StickerHideUpdateListener(ALHActiveStickerView sticker, boolean animateIn) {
        this.sticker = sticker;
        this.animateIn = animateIn;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long playTime;
        // With animateIn false, time runs from the duration down to 0, so the sticker plays its
        // entrance backwards; clamping keeps the time within 0..duration.
        if (animateIn) {
            playTime = Math.min(animation.getDuration(), Math.max(0, animation.getCurrentPlayTime()));
        } else {
            playTime = Math.min(animation.getDuration(), Math.max(0, animation.getDuration() - animation.getCurrentPlayTime()));
        }

        sticker.applyShakeRotation(-10, 960, 1520, playTime);

        float progress = DrawableUtils.progressFraction(800, 1150, playTime);
        float translationY = sticker.animTranslateY * (1.0f - progress);
        sticker.setTranslationY(translationY);

        progress = DrawableUtils.progressFraction(800, 1100, playTime);
        sticker.setScaleX(progress);
        sticker.setScaleY(progress);

        // The fade window is 1050..1290 ms, starting later than the 960 ms fade in the show
        // listener.
        progress = DrawableUtils.progressFraction(1050, 1290, playTime);
        sticker.setAlpha(progress);
    }
}
