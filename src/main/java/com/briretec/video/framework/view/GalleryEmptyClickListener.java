/*
 * Keeps a reference to the gallery view; its click handler has an empty body.
 */
package com.briretec.video.framework.view;

import android.view.View;

class GalleryEmptyClickListener implements View.OnClickListener {
    final ALHActiveVideoGalleryView gallery;

    GalleryEmptyClickListener(ALHActiveVideoGalleryView gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {

    }
}
