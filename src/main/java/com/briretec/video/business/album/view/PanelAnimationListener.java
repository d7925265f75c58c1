/*
 * Animation callback that calls detachSimplePreView on the given panel once the animation ends.
 * Start and repeat events are ignored, so the detach happens only after the animation has fully
 * run.
 */
package com.briretec.video.business.album.view;

import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {
    final ALHAlbumMulPreViewPanel panel;

    PanelAnimationListener(ALHAlbumMulPreViewPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.panel.detachSimplePreView();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
