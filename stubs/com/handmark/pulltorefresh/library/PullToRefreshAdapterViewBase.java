// Stand-in for the pull-to-refresh library's base of list views: adapter, empty view, item clicks,
// the last-item-visible callback, and the start/end checks from the list's scroll position.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * Wraps an AbsListView as the refreshable view and registers itself as that list's scroll
 * listener, so setOnScrollListener here stores a second listener that gets every event passed on.
 * While a last-item listener is set, each scroll records whether the view reaches within one item
 * of the end (20 items, first 15, 4 visible: 19 >= 19). The listener fires once scrolling goes
 * idle. f and g count a missing or empty adapter as being at both edges.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener onLastItemVisibleListener;
    private AbsListView.OnScrollListener onScrollListener;
    private boolean lastItemVisible;
    private View emptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        c.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        c.setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) c).setAdapter(adapter);
    }

    /** Adds a header view to the list. */
    public void a(View headerView) {
        if (c instanceof ListView) {
            ((ListView) c).addHeaderView(headerView);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        c.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        c.setOnItemLongClickListener(listener);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    /** Shows the view in place of the list while the list is empty. */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (emptyView != null) {
            wrapper.removeView(emptyView);
        }
        if (newEmptyView != null) {
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            wrapper.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (c instanceof EmptyViewMethodAccessor) {
            ((EmptyViewMethodAccessor) c).setEmptyViewInternal(newEmptyView);
        } else {
            c.setEmptyView(newEmptyView);
        }
        emptyView = newEmptyView;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLastItemVisibleListener != null) {
            lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && onLastItemVisibleListener != null && lastItemVisible) {
            onLastItemVisibleListener.onLastItemVisible();
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected boolean f() {
        ListAdapter adapter = (ListAdapter) c.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (c.getFirstVisiblePosition() <= 1) {
            View first = c.getChildAt(0);
            return first != null && first.getTop() >= c.getTop();
        }
        return false;
    }

    @Override
    protected boolean g() {
        ListAdapter adapter = (ListAdapter) c.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int lastItem = c.getCount() - 1;
        int lastVisible = c.getLastVisiblePosition();
        if (lastVisible >= lastItem - 1) {
            View last = c.getChildAt(lastVisible - c.getFirstVisiblePosition());
            return last != null && last.getBottom() <= c.getBottom();
        }
        return false;
    }
}
