// Stand-in for the SmartRefreshLayout library's refresh states.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, ReleaseToTwoLevel, Refreshing, RefreshReleased, Loading, RefreshFinish
}
