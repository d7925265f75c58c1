/*
 * Drives each frame of the sticker's show animation. It clamps the animator's play time to
 * 0..duration, or runs it backwards when animateIn is false. It then pulses the attach view and
 * slides, scales, fades and rocks the sticker, each within its own window of the 1520 ms timeline.
 */
package com.briretec.video.framework.view.active.image;

import android.animation.ValueAnimator;

import com.briretec.video.framework.util.DrawableUtils;

class StickerShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ALHActiveStickerView sticker;
    final boolean animateIn;

    StickerShowUpdateListener(ALHActiveStickerView sticker, boolean animateIn) {
        this.sticker = sticker;
        this.animateIn = animateIn;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long playTime;
        if (animateIn) {
            playTime = Math.min(animation.getDuration(), Math.max(0, animation.getCurrentPlayTime()));
        } else {
            playTime = Math.min(animation.getDuration(), Math.max(0, animation.getDuration() - animation.getCurrentPlayTime()));
        }

        float progress;

        // Pulses the attach view: scale is 1 plus 0.2 times the fraction, rising over 0..300 ms
        // and, with the fraction inverted, falling back over 300..600 ms.
        if (playTime <= 300) {
            progress = DrawableUtils.progressFraction(0, 300, playTime);
        } else {
            progress = 1.0f - DrawableUtils.progressFraction(300, 600, playTime);
        }
        float scale = progress * 0.2f + 1.0f;
        sticker.attachView.setScaleX(scale);
        sticker.attachView.setScaleY(scale);

        // The sticker slides from animTranslateY to 0 over 800..1150 ms, grows over 800..1100 ms,
        // fades in from 960 ms, and rocks from 960 ms until the 1520 ms end.
        progress = DrawableUtils.progressFraction(800, 1150, playTime);
        float translationY = sticker.animTranslateY * (1.0f - progress);
        sticker.setTranslationY(translationY);

        progress = DrawableUtils.progressFraction(800, 1100, playTime);
        sticker.setScaleX(progress);
        sticker.setScaleY(progress);

        progress = DrawableUtils.progressFraction(960, 1290, playTime);
        sticker.setAlpha(progress);

        sticker.applyShakeRotation(10, 960, 1520, playTime);
    }
}
