/*
 * Pull-to-refresh callback: when the refresh view calls a, the host reloads its list through
 * onDataLoaded with a null argument.
 */
package com.taobao.ecoupon.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMRecyclerView;

/**
 * TabFragment刷新事件
 *
 */
class BaseHomeRefreshListener implements PullToRefreshBase.d<TMRecyclerView> {

    final HomeBaseFragment host;

    BaseHomeRefreshListener(HomeBaseFragment host) {
        this.host = host;
    }

    @Override
    public void a(PullToRefreshBase<TMRecyclerView> refreshView) {
        host.onDataLoaded(null);
    }
}
