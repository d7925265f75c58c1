/*
 * Click listener for an item's play button; it forwards each click to sendPlayEvent on the item
 * view it was built with.
 */
package com.briretec.video.framework.view.active.video;

import android.view.View;

class ItemPlayClickListener implements View.OnClickListener {

    final ALHActiveVideoItemView itemView;

    ItemPlayClickListener(ALHActiveVideoItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        itemView.sendPlayEvent();
    }
}
