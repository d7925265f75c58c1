/*
 * Loads more items when a grid stops scrolling near its end. When idle and more data remains, it
 * calls initView if the last visible position is within 4 of the adapter count. For example, with
 * 20 items and the last visible at 16, 16 >= 16 triggers a load. An empty adapter never triggers
 * one.
 */
package com.briretec.video.framework.view.paster;

import android.widget.AbsListView;

import com.briretec.video.framework.view.ALHGridView;

/**
 * this is the listener class for gridView
 */
 class GridScrollListener implements AbsListView.OnScrollListener {
    final ALHBottomPasterView bottomView;
    final ALHGridView gridView;

    GridScrollListener(ALHBottomPasterView bottomView, ALHGridView gridView) {
        this.bottomView = bottomView;
        this.gridView = gridView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked only once scrolling has stopped, not on every scroll frame.
        if (scrollState == SCROLL_STATE_IDLE) {
            if(!gridView.isNoMoreData()){
                int position = gridView.getLastVisiblePosition();
                int count = gridView.getAdapter().getCount();

                // count > 0 keeps an empty grid from passing, since -1 >= -4 would otherwise be
                // true.
                boolean nowInLast = (position >= count - 4) && count > 0;

                if(nowInLast) {
                    gridView.initView();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
