/*
 * Marks the pull-to-refresh list as being in last mode and calls its to-bottom listener when the
 * library reports the last item visible; nothing happens if no to-bottom listener is set.
 */
package com.briretec.imuikit.view.listview;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final ObservableTMPullToRefreshListView pullListView;

    PullRefreshListener(ObservableTMPullToRefreshListView pullListView) {
        this.pullListView = pullListView;
    }

    @Override
    public void onLastItemVisible() {
        if (pullListView.toBottomListener != null) {
            // The flag is set before onToBottom runs, so the listener and PullScrollListener's
            // near-bottom check already see last mode.
            pullListView.isLastMode = true;
            pullListView.toBottomListener.onToBottom();
        }
    }
}
