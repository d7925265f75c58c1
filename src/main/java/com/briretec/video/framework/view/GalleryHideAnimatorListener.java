/*
 * Finishes the gallery's slide animation, and the show flag chosen at construction decides what
 * happens at the end. For a show animation, playback of the first item page starts, but only when
 * the network is up. For a hide animation, the hidden flag is cleared and the view is removed from
 * layout. Only the end callback acts; the start, cancel and repeat bodies are empty.
 */
package com.briretec.video.framework.view;

import android.animation.Animator;
import android.view.View;

import com.briretec.video.framework.util.NetworkUtils;
import com.briretec.video.framework.view.active.video.ALHActiveVideoItemView;

class GalleryHideAnimatorListener implements Animator.AnimatorListener {
    final ALHActiveVideoGalleryView gallery;
    final boolean show;
    GalleryHideAnimatorListener(ALHActiveVideoGalleryView gallery, boolean show) {
        this.gallery = gallery;
        this.show = show;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (show) {
            // Playback starts only if there is a connection and the pager's first child really is
            // a video item view, so the cast below cannot fail.
            if (NetworkUtils.isNetworkConnected() &&
                gallery.gallery.getViewPager().getChildAt(0) instanceof ALHActiveVideoItemView) {
                ((ALHActiveVideoItemView)gallery.gallery.getViewPager().getChildAt(0)).performPlay();
            }
        } else {
            // The hidden flag is cleared before the view becomes GONE, after the slide-out has
            // finished.
            gallery.hidden = false;
            gallery.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
};
