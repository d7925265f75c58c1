package com.handmark.pulltorefresh.library;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads the next page once the last visible row comes within the view's threshold of the end,
 * while loading more is on and auto loading is allowed (startLoadMore stops it until the page has
 * come, finishLoadMore and the timeout allow it again).
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private final TMRecyclerView view;
    private final TMRecyclerView.LoadMoreListener listener;

    LoadMoreScrollListener(TMRecyclerView view, TMRecyclerView.LoadMoreListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!view.loadMoreEnabled || !view.autoLoad || recyclerView.getAdapter() == null) {
            return;
        }
        int total = recyclerView.getAdapter().getItemCount();
        if (total > 0 && view.getLastVisiblePosition() >= total - 1 - view.threshold) {
            view.startLoadMore();
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }
}
