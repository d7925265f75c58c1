package com.taobao.alijk.view;

import android.widget.AbsListView;

import com.briretec.client.uitils.DensityUtil;

class PullRefreshScrollListener implements AbsListView.OnScrollListener {
    final ObservableTMPullToRefreshListView owner;
    final int headerHeight;

    PullRefreshScrollListener(ObservableTMPullToRefreshListView owner) {
        this.owner = owner;
        headerHeight = DensityUtil.dp2px(owner.getContext(), 95.0F);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // do nothing
    }

    @Override
    public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (owner.headerRemoved) {
            return;
        }
        boolean visible = owner.isScrolledToBottom(view);
        if (owner.scrolledToBottomListener != null) {
            owner.scrolledToBottomListener.onScrolledToBottom(visible);
        }

        owner.headerOffset = owner.getFirstChildTop(owner.listView);
        if (firstVisibleItem == 0
                && !owner.pendingScroll
                && view.getFirstVisiblePosition() == 0) {
            // in header
            owner.pendingScroll = true;
            owner.animateInt(owner.headerLoadingLayout, "height", headerHeight, 250, new HeaderAnimatorListener(this), null);
        }
    }
}
