package com.briretec.meeting.adapter;

import android.view.View;

import com.briretec.client.view.recyclerview.AHBaseViewHolder;

/**
 * Attached to every bound row. Returning false lets the long press continue to any other handling
 * of the view.
 */
class ItemLongClickHandler implements View.OnLongClickListener {

    final AHMeetingAdapter adapter;
    final AHBaseViewHolder holder;
    final int position;

    ItemLongClickHandler(AHMeetingAdapter adapter, AHBaseViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // The item is looked up but the listener is not notified; the long click is not consumed
        if(adapter.listener != null) {
            adapter.items.get(position);
        }

        return false;
    }
}
