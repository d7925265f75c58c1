/*
 * Animation callback that hides the panel's view pager, reached through the given
 * ShowPreviewRunnable, once the animation finishes. It uses INVISIBLE, so the pager keeps its
 * layout space. Start and repeat events do nothing.
 */
package com.briretec.video.business.album.view;

import android.view.View;
import android.view.animation.Animation;

class AnimationHideListener implements Animation.AnimationListener {
    final ShowPreviewRunnable overlay;

    AnimationHideListener(ShowPreviewRunnable overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.overlay.panel.viewPager.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
