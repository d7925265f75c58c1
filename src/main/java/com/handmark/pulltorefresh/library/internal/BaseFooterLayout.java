/*
 * Defines the contract for a list footer that switches among loading, load-more, failed and
 * no-more states, with its hint texts set through setHints. Subclasses report a tap on their
 * load-more control through notifyLoadMoreClick, which forwards it to the listener given at
 * construction.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BaseFooterLayout extends RelativeLayout {
    private LoadMoreListener listener;

    public BaseFooterLayout(Context context, LoadMoreListener listener) {
        super(context);
        this.listener = listener;
    }

    public abstract void setNoMore(boolean b);

    public abstract void showLoading();

    public abstract void showLoadMore();

    public abstract void showFail();

    public abstract TextView getHintView();

    public abstract ImageView getLoadingView();

    @Override
    public abstract boolean isClickable();

    public abstract void setHints(String noMoreText, String loadingText, String retryText, String loadMoreText);

    /**
     * Does nothing when the footer was built with a null listener.
     */
    protected void notifyLoadMoreClick() {
        if (listener != null) {
            listener.onLoadMoreClick();
        }
    }

    public interface LoadMoreListener {
        public void onLoadMoreClick();
    }
}
