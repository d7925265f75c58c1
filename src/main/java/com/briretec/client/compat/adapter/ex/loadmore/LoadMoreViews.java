/*
 * Supplies the four footer views: empty, loading, no more and error. A subclass returns its own
 * instance of each.
 */
package com.briretec.client.compat.adapter.ex.loadmore;

import android.view.View;

/**
 * 各种动态页面显示的提供
 *
 */
public abstract class LoadMoreViews {

    protected abstract View getEmptyView();

    protected abstract View getLoadingView();

    protected abstract View getNoMoreView();

    protected abstract View getErrorView();
}
