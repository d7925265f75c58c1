package com.briretec.client.view.loading;

import android.view.View;

/**
 * Forwards clicks on the empty-state action view to emptyTodoListener, read at click time. Clicks
 * are ignored when it is unset.
 */
class EmptyTodoClickListener implements View.OnClickListener {
    final StateLayoutManager manager;

    EmptyTodoClickListener(StateLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.emptyTodoListener != null) {
            manager.emptyTodoListener.onClick(v);
        }
    }
}
