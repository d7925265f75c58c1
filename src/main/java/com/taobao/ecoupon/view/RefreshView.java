/*
 * Contract for a refresh indicator: it starts, offsets, finishes and resets a refresh, reports
 * whether it can refresh or is refreshing, and exposes its view.
 */
package com.taobao.ecoupon.view;

import android.view.View;

public interface RefreshView {
    void startRefresh();

    void setRefreshOffset(int i);

    void finishRefresh();

    void resetRefresh();

    boolean canRefresh();

    boolean isRefreshing();

    View getView();

    void setOnRefreshListener(RefreshListener refreshListener);

}
