package com.taobao.alijk.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final ObservableTMPullToRefreshListView owner;

    PullRefreshListener(ObservableTMPullToRefreshListView owner) {
        this.owner = owner;
    }

    @Override
    public void onLastItemVisible() {
        if (owner.scrolledToBottomListener != null) {
            owner.scrolledToBottomListener.onScrolledToBottom(true);
        }
    }
}
