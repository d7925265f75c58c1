// Stand-in for the SmartRefreshLayout library's layout interface.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Only four of the library's many methods.
 */
public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout finishRefresh();
}
