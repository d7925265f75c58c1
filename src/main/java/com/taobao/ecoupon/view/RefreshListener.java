/*
 * Callback registered on a RefreshView through setOnRefreshListener.
 */
package com.taobao.ecoupon.view;

public interface RefreshListener {
    void onRefresh();
}
