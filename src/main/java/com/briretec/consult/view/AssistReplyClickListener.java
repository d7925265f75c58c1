/*
 * Passes a tap on one reply row to the adapter's listener, with that row's text and the adapter's
 * current list.
 */
package com.briretec.consult.view;

import android.view.View;

class AssistReplyClickListener implements View.OnClickListener {
    final AssistReplyAdapter adapter;
    final int position;

    AssistReplyClickListener(AssistReplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null && adapter.items != null) {
            // Checks the position against the list as it is at click time, because setItems may
            // have replaced it since the row was bound.
            if (position >= 0 && position < adapter.items.size()) {
                adapter.listener.onReplySelected(adapter.getItemAt(position), adapter.items);
            }
        }
    }
}
