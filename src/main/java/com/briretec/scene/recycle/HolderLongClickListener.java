/*
 * Long-click counterpart of HolderClickListener, holding the same kind of adapter and holder pair.
 */
package com.briretec.scene.recycle;

import android.view.View;

class HolderLongClickListener implements View.OnLongClickListener {
    final BaseRecyclerViewAdapter adapter;
    final BaseViewHolder holder;

    HolderLongClickListener(BaseRecyclerViewAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        holder.getLayoutPosition();
        // Returning true marks the long click as consumed, so no ordinary click follows it.
        return true;
    }
}
