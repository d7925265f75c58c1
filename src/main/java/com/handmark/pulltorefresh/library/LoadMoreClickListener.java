package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * Tap on the load-more footer: shows it loading (with the 30-second timeout) and asks for more.
 */
class LoadMoreClickListener implements View.OnClickListener {
    private final TMRecyclerView view;
    private final TMRecyclerView.LoadMoreListener listener;

    LoadMoreClickListener(TMRecyclerView view, TMRecyclerView.LoadMoreListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        view.resetTimeout();
        if (listener != null) {
            listener.onLoadMore();
        }
    }
}
