/*
 * Triggers more loading when scrolling stops near the end of the tab view's list, or keeps the
 * list in its no-more-data state. It reads listView, materials and adapter directly from the tab
 * view and does nothing until all three are set.
 */
package com.briretec.video.business.music.view;

import android.widget.AbsListView;

import com.briretec.video.framework.view.ALHListView;

class ContentTabScrollListener implements AbsListView.OnScrollListener {

    final ALHMusicContentTabView tabView;

    ContentTabScrollListener(ALHMusicContentTabView tabView) {
        this.tabView = tabView;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (tabView.listView == null || tabView.materials == null || tabView.adapter == null) {
            return;
        }
        int lastItemIndex = tabView.listView.getLastVisiblePosition();
        // With 10 adapter rows, toBottom is true once position 8 or 9 is the last visible row; an
        // empty adapter never counts as bottom.
        boolean toBottom = tabView.adapter.getCount() > 0 && lastItemIndex >= tabView.adapter.getCount() - 2;

        if (scrollState == SCROLL_STATE_IDLE && toBottom) {
            // An empty list, or one whose first entry is null, never starts a load.
            if (tabView.materials.size() == 0 || tabView.materials.get(0) == null) {
                return;
            }
            if (tabView.listView.getBottomState() != ALHListView.State.NO_MORE_DATA) {
                tabView.listView.initContainers();
            } else {
                tabView.listView.setState(ALHListView.State.NO_MORE_DATA);
            }
        }
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
