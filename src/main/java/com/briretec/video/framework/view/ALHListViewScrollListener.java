/*
 * Wraps an optional AbsListView.OnScrollListener for ALHListView. Scroll state changes are written
 * into the list view, passed to the wrapped listener and then to the list's pasterManager.
 * onScroll callbacks only reach the wrapped listener. The list view's fields are read on each
 * callback, so pasterManager must be set before the first scroll state change.
 */
package com.briretec.video.framework.view;

import android.widget.AbsListView;

class ALHListViewScrollListener implements AbsListView.OnScrollListener {

    final ALHListView listView;
    final AbsListView.OnScrollListener scrollListener;


    ALHListViewScrollListener(ALHListView listView, AbsListView.OnScrollListener scrollListener) {
        this.listView = listView;
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Stored first, so the wrapped listener and pasterManager both run with the list view
        // already holding the new state.
        listView.scrollState = scrollState;

        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }

        // pasterManager is given null instead of the AbsListView, so here it receives only the
        // state value.
        listView.pasterManager.onScrollStateChanged(null, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

}
