package com.briretec.meeting.adapter;

import android.view.View;

import com.briretec.client.view.recyclerview.AHBaseViewHolder;

/**
 * Click listener for one bound row of an AHMeetingAdapter; it keeps the position from bind time
 * and, on click, passes the item at that position to the adapter's listener when one is set.
 */
class ItemClickHandler implements View.OnClickListener {

    final AHMeetingAdapter adapter;
    final AHBaseViewHolder holder;
    final int position;

    ItemClickHandler(AHMeetingAdapter adapter, AHBaseViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(holder, position, adapter.items.get(position));
        }
    }

}
