/*
 * Loads more items when a grid stops scrolling near its end. When idle and more data remains, it
 * calls initView if the last visible position is within 4 of the adapter count. For example, with
 * 12 items and the last visible at 8, 8 >= 8 triggers a load.
 */
package com.briretec.video.framework.view.paster;

import android.widget.AbsListView;

import com.briretec.video.framework.view.ALHGridView;

/**
 * this is the listener class for gridView
 */
class PasterScrollListener implements AbsListView.OnScrollListener {
    final ALHBottomPasterView bottomView;
    final ALHGridView gridView;

    PasterScrollListener(ALHBottomPasterView bottomView, ALHGridView gridView) {
        this.bottomView = bottomView;
        this.gridView = gridView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if(!(gridView).isNoMoreData()){

                int last = gridView.getLastVisiblePosition();

                int count = gridView.getAdapter().getCount();
                // The count > 0 check keeps an empty grid from triggering a load.
                boolean nl = (last >= count - 4) && count > 0;

                if(nl) {
                    gridView.initView();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
