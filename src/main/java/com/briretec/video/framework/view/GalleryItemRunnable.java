/*
 * A runnable that records the gallery page at a given position for statistics. It looks up the
 * item view whose id equals the position and passes it, with the material id, to addStatItemView.
 * If the gallery, its view pager or the data is null, it skips the call.
 */
package com.briretec.video.framework.view;

import com.briretec.video.framework.model.data.SubMaterial;
import com.briretec.video.framework.view.active.video.ALHActiveVideoItemView;

class GalleryItemRunnable implements Runnable {
    final SubMaterial data;
    final int position;
    final ALHActiveVideoGalleryView gallery;
    GalleryItemRunnable(ALHActiveVideoGalleryView gallery, SubMaterial data, int position) {
        this.gallery = gallery;
        this.data = data;
        this.position = position;
    }
    @Override
    public void run() {
        // These null checks matter because the runnable may run after the gallery's content has
        // been torn down.
        if (gallery.gallery != null && gallery.gallery.getViewPager() != null && data != null) {
            gallery.addStatItemView(
                    (ALHActiveVideoItemView) gallery.gallery.getViewPager().findViewById(position),
                    data.materialId);
        }
    }
}
