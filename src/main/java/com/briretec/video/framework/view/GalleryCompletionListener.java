/*
 * When the media player reaches the end of a clip, this calls reset on the gallery view.
 */
package com.briretec.video.framework.view;

import android.media.MediaPlayer;

class GalleryCompletionListener implements MediaPlayer.OnCompletionListener {
    final ALHActiveVideoGalleryView gallery;
    GalleryCompletionListener(ALHActiveVideoGalleryView gallery) {
        this.gallery = gallery;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        gallery.reset();
    }
};
