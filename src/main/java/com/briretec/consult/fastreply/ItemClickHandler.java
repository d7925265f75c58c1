package com.briretec.consult.fastreply;

import android.view.View;

/**
 * Handles a click on one adapter row by re-checking the stored position against the adapter's
 * current items and forwarding that item and the current keyword to the adapter's listener.
 */
class ItemClickHandler implements View.OnClickListener {
    final FastReplyAdapter adapter;
    final int position;

    ItemClickHandler(FastReplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null && adapter.items != null && position >= 0
                && position < adapter.items.size()) {
            adapter.clickListener.onItemClick(adapter.getQuickReplyItem(position), adapter.keyword);
        }
    }
}
