/*
 * Click handler bound to one grid card; it keeps the holder, position and item from bind time and
 * passes them to the adapter's item click listener.
 */
package com.briretec.live.consult.activity.livesquare;

import android.view.View;

import com.briretec.client.livebase.bean.LiveInfoItem;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;

class GridItemClickListener implements View.OnClickListener {

    final LiveSquareStaggeredGridAdapter adapter;
    final AHBaseViewHolder holder;
    final int position;
    final LiveInfoItem item;

    GridItemClickListener(LiveSquareStaggeredGridAdapter adapter, AHBaseViewHolder holder, int position, LiveInfoItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the adapter when the card is clicked, not when it is bound.
        adapter.itemClickListener.onItemClick(holder, position, item);
    }
}
