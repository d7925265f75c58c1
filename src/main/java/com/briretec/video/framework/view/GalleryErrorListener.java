/*
 * When the media player reports an error, this calls clearState on the gallery view and reports
 * the error as handled.
 */
package com.briretec.video.framework.view;

import android.media.MediaPlayer;

class GalleryErrorListener implements MediaPlayer.OnErrorListener {
    final ALHActiveVideoGalleryView gallery;
    GalleryErrorListener(ALHActiveVideoGalleryView gallery) {
        this.gallery = gallery;
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        gallery.clearState();
        // Returning true tells MediaPlayer that the error was handled, so it does not go on to
        // call the completion listener.
        return true;
    }
};
