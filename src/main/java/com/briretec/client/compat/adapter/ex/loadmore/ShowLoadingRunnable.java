/*
 * Switches an ExLoadMoreView to the loading state. It writes the view's four package fields
 * directly, so it must run on the UI thread.
 */
package com.briretec.client.compat.adapter.ex.loadmore;

import android.view.View;

/**
 * @fileName：ShowLoadingRunnable
 * @desc: 正在显示加载中的Runnable
 */
class ShowLoadingRunnable implements Runnable {

    final ExLoadMoreView view;

    ShowLoadingRunnable(ExLoadMoreView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.emptyView.setVisibility(View.GONE);
        view.noMoreView.setVisibility(View.GONE);
        // Exactly one of the four views stays visible; the other three are GONE, so they take no
        // space.
        view.loadingView.setVisibility(View.VISIBLE);
        view.errorView.setVisibility(View.GONE);
    }
}
