package com.briretec.video.framework.view;

import android.widget.AbsListView;

/**
 * Internal scroll listener that wraps the user's scroll listener and
 * also forwards scroll state changes to the grid's own scroll state listener.
 */
class GridScrollListener implements AbsListView.OnScrollListener {
  final ALHGridView gridView;
  final AbsListView.OnScrollListener listener;

  GridScrollListener(ALHGridView view, AbsListView.OnScrollListener listener) {
    this.gridView = view;
    this.listener = listener;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if(this.listener != null) {
      this.listener.onScrollStateChanged(view, scrollState);
    }
    // Called after the outer listener with a null view, so the grid's paging listener must not use its
    // view argument and must already be set.
    this.gridView.pasterManager.onScrollStateChanged((AbsListView)null, scrollState);
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Only the outer listener receives onScroll; the grid's own state listener gets state changes
    // alone.
    if(this.listener != null) {
      this.listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
  }
}
