/*
 * Wraps the pull-to-refresh list so that its own pull modes stay off and a loading layout sits
 * inside the list as an ordinary header row. createInternalListView builds that header and
 * installs the last-item and scroll listeners. The overridden b() keeps a running item count and,
 * when pendingScroll is set, restores the scroll position relative to the new rows. removeHeader
 * stops that repositioning. Refresh listeners passed in are dropped; callers register through
 * setOnPullLoadMoreListener and setOnScrolledToBottomListener instead.
 */
package com.taobao.alijk.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;
import com.taobao.diandian.util.TaoLog2;
import com.tmall.wireless.ui.widget.TMListView;

public class ObservableTMPullToRefreshListView extends TMPullToRefreshListView {
    ObservableTMListView listView;
    BaseLoadingLayout headerLoadingLayout;
    /**
     * Extra pixels added to the header's height when b() restores the scroll position.
     */
    int headerOffset;
    PullLoadMoreListener pullLoadMoreListener;
    boolean pendingScroll = false;
    /**
     * Stays 0 until the first b() call, then holds the item count remembered for the next call.
     */
    private int lastCount;
    ScrolledToBottomListener scrolledToBottomListener;
    boolean headerRemoved = false;

    public ObservableTMPullToRefreshListView(Context context) {
        super(context);
    }

    public ObservableTMPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TMListView createInternalListView(Context context, AttributeSet attrs) {
        // Kept in a field so that b(), removeHeader and getObservableTMListView all work on this
        // same instance.
        listView = new ObservableTMListView(context, attrs);

        headerLoadingLayout = a(context, Mode.PULL_FROM_START);
        headerLoadingLayout.showRefreshing();

        // The header starts at zero height; its visible size changes only if something later
        // resizes it.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 0);
        headerLoadingLayout.setLayoutParams(lp);
        listView.addHeaderView(headerLoadingLayout);
        setOnLastItemVisibleListener(new PullRefreshListener(this));
        setOnScrollListener(new PullRefreshScrollListener(this));
        return listView;
    }

    /**
     * Both overloads ignore their argument, so no refresh listener is registered on this view.
     */
    @Override
    public void setOnRefreshListener(d refreshListener) {
    }

    @Override
    public void setOnRefreshListener(e refreshListener) {
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.pullLoadMoreListener = listener;
    }

    public void removeHeader() {
        headerRemoved = true;
        listView.removeHeaderView(headerLoadingLayout);
    }

    /**
     * After the superclass step, this does nothing once removeHeader has been called. Example: a
     * first call with 20 items sets lastCount to 21 and lastPosition to 0. A later call with 40
     * items gives lastPosition 40 - 21 = 19 and lastCount 40, and a pending scroll then selects
     * row 20, placing its top at the header height plus headerOffset.
     */
    @Override
    public void b() {
        super.b();
        if (headerRemoved) {
            return;
        }

        int headViewHeight = headerLoadingLayout.getHeight();
        int count = listView.getAdapter().getCount();
        int lastPosition = 0;

        if (lastCount != 0) {
            lastPosition = count - lastCount;
            lastCount = count;
        } else {
            lastCount = count + 1;
            lastPosition = 0;
        }
        TaoLog2.info("TMPullToRefreshListView", "加载完成: lastPosition:" + lastPosition + " count:" + count + "  lastCount:" + lastCount);

        if (pendingScroll) {
            listView.setSelectionFromTop(lastPosition + 1, headViewHeight + headerOffset);
            pendingScroll = false;
        }
    }

    public int getFirstChildTop(ListView listView) {
        if (listView == null || listView.getChildAt(0) == null) {
            return 0;
        }
        return listView.getChildAt(0).getTop();
    }

    /**
     * Animates the property typeStr of a wrapper around the view toward the single value length,
     * over duration milliseconds. Each listener is attached only when it is non-null.
     */
    public void animateInt(View view, String typeStr, int length, int duration, Animator.AnimatorListener listener, ValueAnimator.AnimatorUpdateListener updateListener) {
        ObjectAnimator oa = ObjectAnimator.ofInt(new AnimatedView(view), typeStr, new int[]{length}).setDuration(duration);
        if (listener != null) {
            oa.addListener(listener);
        }
        if (updateListener != null) {
            oa.addUpdateListener(updateListener);
        }
        oa.start();
    }


    private class AnimatedView {
        private View view;

        public AnimatedView(View view) {
            this.view = view;
        }

    }


    public ObservableTMListView getObservableTMListView() {
        return listView;
    }

    /**
     * Whatever mode is requested, the superclass is set to DISABLED, which keeps the built-in pull
     * gestures off.
     */
    @Override
    public void setMode(Mode mode) {
        super.setMode(Mode.DISABLED);
    }

    /**
     * Returns true only when the last adapter position is visible and either its child's bottom
     * lies within the list height or no child is found at that index. Example: with 10 items,
     * first visible 5 and last visible 9, the child index is 4. Any exception is printed and
     * yields false.
     */
    public boolean isScrolledToBottom(AbsListView view) {
        boolean ret = false;
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            try {
                View lastChild = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition());

                if (lastChild != null) {
                    if (view.getHeight() >= lastChild.getBottom()) {
                        ret = true;
                    }
                } else {
                    ret = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public void setOnScrolledToBottomListener(ScrolledToBottomListener onScrolledToBottomListener) {
        this.scrolledToBottomListener = onScrolledToBottomListener;
    }

    public interface PullLoadMoreListener {
        void onLoadMore(TMPullToRefreshListView pullListView);
    }

    public interface ScrolledToBottomListener {
        public void onScrolledToBottom(boolean isScrolledToBottom);
    }

}
