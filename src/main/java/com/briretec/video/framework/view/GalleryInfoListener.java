/*
 * When the first video frame renders, this sizes the gallery's video view to the clip's aspect
 * ratio. A portrait clip is fitted to the gallery's content height. A landscape or square clip is
 * fitted to the width held in the gallery's videoHeight field. In both cases the item's cover
 * image is then hidden.
 */
package com.briretec.video.framework.view;

import android.media.MediaPlayer;
import android.view.ViewGroup;

class GalleryInfoListener implements MediaPlayer.OnInfoListener {
    final ALHActiveVideoGalleryView gallery;
    GalleryInfoListener(ALHActiveVideoGalleryView gallery) {
        this.gallery = gallery;
    }
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Every other info code falls through without touching the layout.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            int videoHeight = mp.getVideoHeight();
            int videoWidth = mp.getVideoWidth();
            // A square clip fails this test and takes the landscape branch.
            if (videoHeight > videoWidth) {
                // For example, with contentHeight 1600 and a 720x1280 clip, the width is 1600 *
                // 0.5625 = 900.
                final int width = (int) (gallery.contentHeight * ((float) videoWidth / videoHeight));
                final int height = gallery.contentHeight;
                gallery.videoView.setWH(width, height);
                // The size is given to setWH and also written into the layout params, then
                // requestLayout applies it.
                ViewGroup.LayoutParams params = gallery.videoView.getLayoutParams();
                params.width = width;
                params.height = height;
                gallery.videoView.requestLayout();
            } else {
                final int width = gallery.videoHeight;
                // For example, with videoHeight 1080 and a 1920x1080 clip, the height is 1080 *
                // 0.5625 = 607.5, truncated to 607.
                final int height = (int) (gallery.videoHeight * ((float) videoHeight / videoWidth));
                gallery.videoView.setWH(width, height);
                ViewGroup.LayoutParams params = gallery.videoView.getLayoutParams();
                params.width = width;
                params.height = height;
                gallery.videoView.requestLayout();
            }
            gallery.currentItem.hideCover();
        }
        // Returning false for every code leaves the info unconsumed.
        return false;
    }
};
