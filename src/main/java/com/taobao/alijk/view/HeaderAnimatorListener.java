/*
 * When the header animation ends, reads the list view through the scroll listener's owner and
 * calls onLoadMore on it, if a load-more listener is set. The listener is looked up at that
 * moment, so one set during the animation is the one used.
 */
package com.taobao.alijk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the header has opened, asks the page for the earlier messages.
 */
class HeaderAnimatorListener extends AnimatorListenerAdapter {
    final PullRefreshScrollListener scrollListener;

    HeaderAnimatorListener(PullRefreshScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ObservableTMPullToRefreshListView owner = scrollListener.owner;
        if (owner.pullLoadMoreListener != null) {
            owner.pullLoadMoreListener.onLoadMore(owner);
        }
    }
}
