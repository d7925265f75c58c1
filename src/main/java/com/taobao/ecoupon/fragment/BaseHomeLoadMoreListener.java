/*
 * Forwards the list's load-more signal straight to the host fragment's onLoadMore; paging itself
 * is handled there.
 */
package com.taobao.ecoupon.fragment;

import com.handmark.pulltorefresh.library.TMRecyclerView;

/**
 * 加载下一页
 *
 */
class BaseHomeLoadMoreListener implements TMRecyclerView.LoadMoreListener {

    final HomeBaseFragment host;

    BaseHomeLoadMoreListener(HomeBaseFragment host) {
        this.host = host;
    }

    @Override
    public void onLoadMore() {
        host.onLoadMore();
    }
}
