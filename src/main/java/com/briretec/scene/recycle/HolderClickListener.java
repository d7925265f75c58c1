/*
 * Click listener that holds one adapter and one holder. BaseRecyclerViewAdapter sets it on each
 * bound row when an item listener exists.
 */
package com.briretec.scene.recycle;

import android.view.View;

class HolderClickListener implements View.OnClickListener {
    final BaseRecyclerViewAdapter adapter;
    final BaseViewHolder holder;

    HolderClickListener(BaseRecyclerViewAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.getLayoutPosition();
    }
}
