/*
 * Sets the gallery title at the start and end of an animation. It shows startText at full opacity
 * when the animation starts and endText at full opacity when it ends.
 */
package com.briretec.video.framework.view;

import android.animation.Animator;

class GalleryTextAnimatorListener implements Animator.AnimatorListener {
    final ALHActiveVideoGalleryView gallery;
    final String startText;
    final String endText;
    GalleryTextAnimatorListener(ALHActiveVideoGalleryView gallery, String startText, String endText) {
        this.gallery = gallery;
        this.startText = startText;
        this.endText = endText;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        gallery.titleView.setAlpha(1f);
        gallery.titleView.setText(startText);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd even after a cancel, so endText and full alpha are applied
        // whichever way the animation stops.
        gallery.titleView.setAlpha(1f);
        gallery.titleView.setText(endText);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
};
