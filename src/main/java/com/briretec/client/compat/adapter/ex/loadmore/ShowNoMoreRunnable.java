/*
 * Switches an ExLoadMoreView to the no-more state, leaving only noMoreView visible. It touches
 * views, so it must run on the UI thread.
 */
package com.briretec.client.compat.adapter.ex.loadmore;

import android.view.View;

/**
 * @fileName：ShowNoMoreRunnable
 * @desc: 显示数据没有更多的Runnable
 *
 */
class ShowNoMoreRunnable implements Runnable {
    final ExLoadMoreView view;

    ShowNoMoreRunnable(ExLoadMoreView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.emptyView.setVisibility(View.GONE);
        view.noMoreView.setVisibility(View.VISIBLE);
        view.loadingView.setVisibility(View.GONE);
        view.errorView.setVisibility(View.GONE);
    }
}
