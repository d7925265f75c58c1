package com.briretec.client.compat.adapter.ex.loadmore;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Footer holding the four state views the provider gives (empty, loading, no more, error); one is
 * visible at a time. State changes are posted, so they may be asked for from any thread.
 */
public class ExLoadMoreView extends FrameLayout {
    final View emptyView;
    final View loadingView;
    final View noMoreView;
    final View errorView;

    public ExLoadMoreView(Context context, LoadMoreViews provider) {
        super(context);
        emptyView = add(provider.getEmptyView());
        loadingView = add(provider.getLoadingView());
        noMoreView = add(provider.getNoMoreView());
        errorView = add(provider.getErrorView());
        post(new ShowLoadingRunnable(this));
    }

    private View add(View view) {
        View target = view != null ? view : new View(getContext());
        addView(target);
        return target;
    }

    public void showLoading() {
        post(new ShowLoadingRunnable(this));
    }

    public void showNoMore() {
        post(new ShowNoMoreRunnable(this));
    }
}
