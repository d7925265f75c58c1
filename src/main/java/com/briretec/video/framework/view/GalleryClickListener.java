/*
 * When the video gallery view is tapped, this hides it by calling hide(false).
 */
package com.briretec.video.framework.view;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    final ALHActiveVideoGalleryView gallery;
    GalleryClickListener(ALHActiveVideoGalleryView gallery) {
        this.gallery = gallery;
    }
    @Override
    public void onClick(View v) {
        gallery.hide(false);
    }
}
