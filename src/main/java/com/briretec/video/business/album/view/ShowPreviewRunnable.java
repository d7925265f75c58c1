/*
 * Slides the panel's simple preview in from the right and binds it to an album; the panel posts
 * this runnable so it runs on a later pass of the main thread's queue.
 */
package com.briretec.video.business.album.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.briretec.video.framework.model.data.ALHMediaAlbum;

class ShowPreviewRunnable implements Runnable {
    final ALHAlbumMulPreViewPanel panel;
    final ALHMediaAlbum album;

    ShowPreviewRunnable(ALHAlbumMulPreViewPanel panel, ALHMediaAlbum album) {
        this.panel = panel;
        this.album = album;
    }

    @Override
    public void run() {
        // Skips a null album and a preview that is already shown, so repeated posts do not restart
        // the animation. The translation runs from one full width right to zero over 300 ms.
        if (album != null && !panel.simplePreView.isShown()) {
            Animation leftInAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,1.0f,
                    Animation.RELATIVE_TO_SELF,0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            leftInAnim.setDuration(300);

            leftInAnim.setAnimationListener(new AnimationHideListener(this));
            panel.simplePreView.bindAlbum(album);
            panel.simplePreView.startAnimation(leftInAnim);
            panel.simplePreView.setVisibility(View.VISIBLE);
        }
    }
}
