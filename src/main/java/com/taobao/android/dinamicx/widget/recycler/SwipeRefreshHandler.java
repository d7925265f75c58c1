/*
 * Relays a pull-to-refresh to two places: it posts a fixed event to the host widget node, then
 * calls the optional extra listener.
 */
package com.taobao.android.dinamicx.widget.recycler;

import com.taobao.android.dinamicx.expression.event.DxEvent;
import com.taobao.android.dinamicx.widget.WidgetNode;
import com.taobao.android.dinamicx.widget.recycler.refresh.TBSwipeRefreshLayout;

public class SwipeRefreshHandler implements TBSwipeRefreshLayout.OnPullRefreshListener {

    /**
     * The same event instance is posted on every refresh.
     */
    protected DxEvent cacheKey = new DxEvent(3436304507723682587L);
    private WidgetNode host;
    private TBSwipeRefreshLayout.OnPullRefreshListener refreshListener;

    public SwipeRefreshHandler(WidgetNode host){
        this.host = host;
    }

    public void setRefreshListener(TBSwipeRefreshLayout.OnPullRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void onRefresh() {
        // Either target may be null; each is skipped on its own, and the host event is always
        // posted before the listener runs.
        if (host != null) {
            host.postEvent(cacheKey);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}
