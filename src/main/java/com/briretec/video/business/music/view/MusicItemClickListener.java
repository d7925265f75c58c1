/*
 * Sends action 1075 to the item view's observer when the item is clicked, with the item's bean
 * under the ITEM key.
 */
package com.briretec.video.business.music.view;

import android.view.View;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;

class MusicItemClickListener implements View.OnClickListener {
    final ALHMusicItemView itemView;
    MusicItemClickListener(ALHMusicItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        EventParams params = EventParams.obtain();
        params.put(EventKeys.ITEM, itemView.item);
        itemView.uiObserver.handleAction(1075, params, null);
        // The params object is recycled as soon as handleAction returns, so the observer must not
        // hold on to it.
        params.recycle();
    }
}
