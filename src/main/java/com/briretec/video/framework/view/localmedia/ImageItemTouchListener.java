/*
 * Turns a finger lift on an image cell into action 1006 sent to that cell's listener, with the
 * album captured at construction. Params come from the pool and are recycled right after the
 * synchronous call. No event is sent when the cell has no listener.
 */
package com.briretec.video.framework.view.localmedia;

import android.view.MotionEvent;
import android.view.View;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.ALHMediaAlbum;

class ImageItemTouchListener implements View.OnTouchListener {
    final ALHLocalImageSelectItemView itemView;
    final ALHMediaAlbum album;

    ImageItemTouchListener(ALHLocalImageSelectItemView view, ALHMediaAlbum albumData) {
        this.itemView = view;
        album = albumData;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is consumed by returning true, so the whole gesture is delivered here; only
        // ACTION_UP sends an action.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (itemView.listener != null) {
                EventParams params = EventParams.obtain();
                params.put(EventKeys.album, album);
                itemView.listener.handleAction(1006, params, null);
                // Recycled right after handleAction returns, so receivers must not hold on to
                // params.
                params.recycle();
            }
        }
        return true;
    }
}
