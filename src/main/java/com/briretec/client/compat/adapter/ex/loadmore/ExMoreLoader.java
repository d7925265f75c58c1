/*
 * Scroll listener base class that owns one lazily created ExLoadMoreView. After each load
 * finishes, it switches that view between the loading and no-more states, depending on the
 * subclass's hasMore().
 */
package com.briretec.client.compat.adapter.ex.loadmore;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 加载更多的抽象类
 *
 */
public abstract class ExMoreLoader extends RecyclerView.OnScrollListener {

    private Context context;
    private ExLoadMoreView loadMoreView;

    private boolean loading;

    private LoadMoreViews viewProvider;

    /**
     * Creates the view on first use from context and viewProvider, then returns the same instance
     * on every later call.
     */
    public ExLoadMoreView getLoadMoreView() {
        if (loadMoreView == null) {
            loadMoreView = new ExLoadMoreView(context, viewProvider);
        }
        return loadMoreView;
    }

    public void updateState() {
        // The loading flag is cleared before the view state is chosen.
        loading = false;
        if (hasMore()) {
            getLoadMoreView().showLoading();
        } else {
            getLoadMoreView().showNoMore();
        }
    }

    /**
     * 是否还有更多数据
     *
     * @return
     */
    protected abstract boolean hasMore();

}
