/*
 * Retry action for the footer after a failed load: it re-enters the loading state and asks for the
 * page again, unless no listener is set or a load is already running.
 */
package com.taobao.ecoupon.view.widget;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MoreRefreshListView listView;

    RetryClickListener(MoreRefreshListView listView) {
        this.listView = listView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.listView.loadMoreListener != null && !this.listView.loading) {
            this.listView.showLoading();
            this.listView.loadMoreListener.onLoadMore();
        }
    }
}
