package com.handmark.pulltorefresh.library;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The refreshable recycler's own scroll listener: passes each event on to the listener set on the
 * pull-to-refresh view and tells its last-item listener once per new last position.
 */
class RecyclerScrollForwarder extends RecyclerView.OnScrollListener {
    private final PullToRefreshRecyclerViewBase<?> base;

    RecyclerScrollForwarder(PullToRefreshRecyclerViewBase<?> base) {
        this.base = base;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (base.scrollListener != null) {
            base.scrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (base.scrollListener != null) {
            base.scrollListener.onScrolled(recyclerView, dx, dy);
        }
        if (base.onLastItemVisibleListener == null || recyclerView.getAdapter() == null) {
            return;
        }
        TMRecyclerView view = base.getRefreshableView();
        int last = view.getLastVisiblePosition();
        if (last == recyclerView.getAdapter().getItemCount() - 1 && last != base.lastScrollPosition) {
            base.lastScrollPosition = last;
            base.onLastItemVisibleListener.onLastItemVisible();
        }
    }
}
