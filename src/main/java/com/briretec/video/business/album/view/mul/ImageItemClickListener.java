/*
 * Turns a click on the image grid into action 1004, carrying the clicked album, sent to the
 * ALHAlbumMulImageView's listener.
 */
package com.briretec.video.business.album.view.mul;

import android.view.View;
import android.widget.AdapterView;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.ALHMediaAlbum;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    private final ALHAlbumMulImageView imageView;

    ImageItemClickListener(ALHAlbumMulImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects a missing parent or select view and any position outside 0..count-1: with 10
        // items, position 10 returns here.
        if (parent == null || imageView.imageSelectView == null
                || position < 0 || position >= imageView.imageSelectView.getAdapterCount()) {
            return;
        }
        ALHMediaAlbum albumFile = imageView.imageSelectView.getAlbum(position);

        // Nothing is sent if the grid has no album at that position or no listener is set.
        if (albumFile != null && imageView.listener != null) {
            EventParams data = EventParams.obtain();
            data.put(EventKeys.DATA, albumFile);
            imageView.listener.handleAction(1004, data, null);
            data.recycle();
        }
    }
}
