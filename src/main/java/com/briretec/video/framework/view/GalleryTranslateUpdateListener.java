package com.briretec.video.framework.view;

import android.animation.ValueAnimator;

/**
 * Slides the gallery horizontally. For fadeIn, the offset shrinks from distance to 0; otherwise it
 * grows from 0 to distance.
 */
class GalleryTranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ALHActiveVideoGalleryView gallery;
    final boolean fadeIn;
    final int distance;
    GalleryTranslateUpdateListener(ALHActiveVideoGalleryView gallery, boolean fadeIn, int distance) {
        this.gallery = gallery;
        this.fadeIn = fadeIn;
        this.distance = distance;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float time;
        if (fadeIn) {
            time = 1f - animation.getAnimatedFraction();
        } else {
            time = animation.getAnimatedFraction();
        }

        // For example, with distance 300 and a fraction of 0.25, the translation is 225 when
        // fading in and 75 otherwise.
        gallery.setTranslationX(distance * time);
    }
};
