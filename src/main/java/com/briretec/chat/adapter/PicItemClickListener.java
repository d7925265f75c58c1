package com.briretec.chat.adapter;

import android.view.View;

/**
 * Forwards a click to the adapter's listener with the position captured at bind time.
 */
class PicItemClickListener implements View.OnClickListener {

    final PicListAdapter adapter;
    final int position;

    PicItemClickListener(PicListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onPicClick(position);
    }
}
