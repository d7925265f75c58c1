/*
 * Passes list scroll callbacks on to the optional user listener held by ObservableTMListView, and
 * on every scroll asks that list view to refresh its own scroll state.
 */
package com.briretec.imuikit.view.listview;

import android.widget.AbsListView;

class ObservableListViewScrollListener implements AbsListView.OnScrollListener {
    final ObservableTMListView listView;

    ObservableListViewScrollListener(ObservableTMListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.userScrollListener != null) {
            listView.userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (listView.userScrollListener != null) {
            listView.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // This runs even when no user listener is set, so the list's scroll tracking never depends
        // on one being registered.
        listView.updateScrollState();
    }
}
