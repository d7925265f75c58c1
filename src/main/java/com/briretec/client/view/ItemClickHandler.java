/*
 * Click listener for one ViewHolderAdapter item view, holding the adapter, parent, holder and
 * position captured when it was built.
 */
package com.briretec.client.view;

import android.view.View;
import android.view.ViewGroup;

class ItemClickHandler implements View.OnClickListener {
    final ViewHolderAdapter adapter;
    final ViewGroup parent;
    final ViewHolderAdapter.ViewHolder holder;
    final int position;

    ItemClickHandler(ViewHolderAdapter adapter, ViewGroup parent, ViewHolderAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.parent = parent;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The callback field is read at click time, so a callback set after the view was built
        // still counts; with none set the click does nothing.
        if (adapter.itemClickCallback != null) {
            adapter.getItem(position);
        }
    }
}
