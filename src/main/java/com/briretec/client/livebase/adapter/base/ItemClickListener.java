/*
 * Click wrapper created by AHBaseAdapter.bindViewHolder that forwards a row click to the adapter's
 * OnItemClickListener with the item and its position.
 */
package com.briretec.client.livebase.adapter.base;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{

    final AHBaseAdapter adapter;
    final AHBaseHolder holder;

    ItemClickListener(AHBaseAdapter ahbaseadapter, AHBaseHolder ahbaseholder)
    {
        adapter = ahbaseadapter;
        holder = ahbaseholder;
    }

    @Override
    public void onClick(View view)
    {
        // The position is read from the holder at click time, so it reflects moves made since the
        // row was bound.
        adapter.itemClickListener.onItemClick(adapter.items.get(holder.getAdapterPosition()), holder.getAdapterPosition());
    }
}
