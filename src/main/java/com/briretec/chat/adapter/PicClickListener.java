package com.briretec.chat.adapter;

import android.view.View;

/**
 * Forwards a click to the holder's adapter listener with the position captured at bind time.
 */
class PicClickListener implements View.OnClickListener {

    final PicListAdapter.PicListViewHolder holder;
    final int position;

    PicClickListener(PicListAdapter.PicListViewHolder holder, int position){
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.listener.onItemClick(position);
    }
}
