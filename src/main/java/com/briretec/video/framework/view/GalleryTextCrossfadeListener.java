/*
 * Crossfades the gallery title to new text in two halves of one animation. In the first half the
 * alpha is one minus progressFraction(.2f, .5f, fraction). From the halfway point on, the text is
 * swapped and the alpha follows progressFraction(.2f, 1f, fraction).
 */
package com.briretec.video.framework.view;

import android.animation.ValueAnimator;

import com.briretec.video.framework.util.DrawableUtils;

class GalleryTextCrossfadeListener implements ValueAnimator.AnimatorUpdateListener {
    final ALHActiveVideoGalleryView gallery;
    final String text;
    GalleryTextCrossfadeListener(ALHActiveVideoGalleryView gallery, String text) {
        this.gallery = gallery;
        this.text = text;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = valueAnimator.getAnimatedFraction();

        if (value < 0.50f) {
            gallery.titleView.setAlpha(1f - DrawableUtils.progressFraction(.2f, .5f, value));
        } else if (value >= .5f) {
            // The text is compared first, so it is replaced once at the midpoint rather than on
            // every frame after it.
            if (!text.equals(gallery.titleView.getText())) {
                gallery.titleView.setText(text);
            }
            gallery.titleView.setAlpha(DrawableUtils.progressFraction(.2f, 1f, value));
        }
    }
};
