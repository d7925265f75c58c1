/*
 * Handles a long press on a row of AHBaseAdapter. It passes the adapter's listener three things:
 * the item at the holder's adapter position when pressed, that position and the pressed view.
 */
package com.briretec.client.livebase.adapter.base;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener
{
    final AHBaseAdapter adapter;
    final AHBaseHolder holder;

    ItemLongClickListener(AHBaseAdapter ahbaseadapter, AHBaseHolder ahbaseholder)
    {
        adapter = ahbaseadapter;
        holder = ahbaseholder;
    }

    @Override
    public boolean onLongClick(View view)
    {
        // Like ItemClickListener, the position is read when pressed; the press is consumed.
        adapter.itemLongClickListener.onItemLongClick(adapter.items.get(holder.getAdapterPosition()), holder.getAdapterPosition(), view);
        // Returning true marks the long press as consumed, so the view fires no click after it.
        return true;
    }
}
