/*
 * Long-click listener for one ViewHolderAdapter item view; it hands the captured parent, holder
 * and position, plus the item at that position, to the adapter's long-click listener.
 */
package com.briretec.client.view;

import android.view.View;
import android.view.ViewGroup;

class ItemLongClickHandler implements View.OnLongClickListener {
    final ViewHolderAdapter adapter;
    final ViewGroup parent;
    final ViewHolderAdapter.ViewHolder holder;
    final int position;

    ItemLongClickHandler(ViewHolderAdapter adapter, ViewGroup parent, ViewHolderAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.parent = parent;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false with no listener, otherwise the listener's result; true consumes the long
        // press, so Android does not also fire the click.
        return adapter.itemLongClickListener != null
                && adapter.itemLongClickListener.onItemLongClick(this.parent, holder, position, adapter.getItem(position));
    }
}
