/*
 * Turns a finger lift on a check cell's mark into action 1006 sent to that cell's listener, with
 * the album the cell was bound to. Pooled params are obtained before the synchronous call and
 * recycled right after it.
 */
package com.briretec.video.framework.view.localmedia;

import android.view.MotionEvent;
import android.view.View;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.ALHMediaAlbum;

class CheckItemTouchListener implements View.OnTouchListener {
    final ALHLocalMediaCheckItemView itemView;
    final ALHMediaAlbum album;

    CheckItemTouchListener(ALHLocalMediaCheckItemView view, ALHMediaAlbum albumData) {
        itemView = view;
        album = albumData;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every event keeps the rest of the gesture arriving here; only
        // ACTION_UP sends anything, and only when the cell has a listener.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (itemView.listener != null) {
                EventParams params = EventParams.obtain();
                params.put(EventKeys.album, album);
                itemView.listener.handleAction(1006, params, null);
                // Recycled as soon as handleAction returns, so a receiver must not keep params.
                params.recycle();
            }
        }
        return true;
    }
}
