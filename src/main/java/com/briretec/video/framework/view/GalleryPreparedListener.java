/*
 * Once the media player is prepared, this resizes the gallery's video to the clip, starts playback
 * if it is not already running and begins the progress updates.
 */
package com.briretec.video.framework.view;

import android.media.MediaPlayer;
import android.text.TextUtils;

class GalleryPreparedListener implements MediaPlayer.OnPreparedListener {
    final ALHActiveVideoGalleryView gallery;
    GalleryPreparedListener(ALHActiveVideoGalleryView gallery) {
        this.gallery = gallery;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        gallery.adjustVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
        // The isPlaying check stops start from being called a second time on a player that is
        // already running.
        if (!mp.isPlaying()) {
            mp.start();
            if (gallery.titleView != null) {
                TextUtils.isEmpty(gallery.titleView.getText());
            }
        }
        // Progress updates begin whether or not this call started playback.
        gallery.startProgressUpdates();
    }
};
