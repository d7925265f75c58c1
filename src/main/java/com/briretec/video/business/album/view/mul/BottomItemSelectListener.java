/*
 * Same pattern as the preview click, but with action 1003: a click reports the captured album
 * under DATA to the thumbnail's listener.
 */
package com.briretec.video.business.album.view.mul;

import android.view.View;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.ALHMediaAlbum;

class BottomItemSelectListener implements View.OnClickListener {
    private final ALHAlbumMulBottomView.ThumbnailItemView itemHolder;
    private final ALHMediaAlbum album;

    BottomItemSelectListener(ALHAlbumMulBottomView.ThumbnailItemView itemHolder, ALHMediaAlbum album) {
        this.itemHolder = itemHolder;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        EventParams data = EventParams.obtain();
        data.put(EventKeys.DATA, album);
        // The listener must be set, since there is no null check; data is recycled right after the
        // call returns, so handlers must not keep it.
        itemHolder.listener.handleAction(1003, data, null);
        data.recycle();
    }
}
