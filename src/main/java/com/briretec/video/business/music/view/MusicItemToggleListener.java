/*
 * Toggles an item's trim panel on click and reports the change to the observer as action 1089. It
 * then resets the trim view and the item's scroll offset.
 */
package com.briretec.video.business.music.view;

import android.view.View;

import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.model.data.material.MusicMaterialBean;

class MusicItemToggleListener implements View.OnClickListener {
    final ALHMusicItemView itemView;
    MusicItemToggleListener(ALHMusicItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Visibility is read before setCutMode changes it: opening the panel sends the item's
        // position, and closing it sends -1.
        int scrollLength = itemView.trimView.getVisibility() != View.VISIBLE ? itemView.position : -1;
        itemView.setCutMode(itemView.trimView.getVisibility() != View.VISIBLE);
        EventParams params = EventParams.obtain();
        params.put(EventKeys.ITEM, scrollLength);
        itemView.uiObserver.handleAction(1089, params, null);
        params.recycle();

        itemView.requestLayoutReady();
        // The trim view and scroll go back to their start on every toggle, both when opening and
        // when closing.
        itemView.trimView.reset();
        itemView.setScroll(0);

        MusicMaterialBean item = itemView.item;
    }
}
