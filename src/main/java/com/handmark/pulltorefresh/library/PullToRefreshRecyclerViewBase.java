/*
 * Abstract pull-to-refresh base for TMRecyclerView subclasses that answers the top and bottom
 * checks from the adapter and the visible children. It also manages an optional empty view inside
 * the refreshable view's wrapper. Both constructors call setupScrollListener only after the super
 * constructor returns, because it dereferences c to install a RecyclerScrollForwarder.
 * setOnScrollListener and setOnLastItemVisibleListener only store listeners in package fields.
 * scrollEmptyView decides whether onScrollChanged shifts the empty view against the wrapper's
 * scroll.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

abstract class PullToRefreshRecyclerViewBase<T extends TMRecyclerView> extends PullToRefreshBase<T> {

    int lastScrollPosition = -1;
    /**
     * Kept in a field rather than registered on the recycler, which keeps its
     * RecyclerScrollForwarder from setupScrollListener.
     */
    RecyclerView.OnScrollListener scrollListener;
    private boolean showIndicator;
    private View emptyView;

    PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener;

    private boolean scrollEmptyView = true;

    public PullToRefreshRecyclerViewBase(Context context) {
        super(context);
        setupScrollListener();
    }

    public PullToRefreshRecyclerViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScrollListener();
    }

    @Override
    public abstract ContextMenu.ContextMenuInfo getContextMenuInfo();

    public boolean getShowIndicator() {
        return showIndicator;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        c.setAdapter(adapter);
    }

    /**
     * Replaces the current empty view. The old one is removed from the wrapper, and the new one is
     * detached from any parent so addView does not throw for a view that already has one. The new
     * view is then added to fill the wrapper. Passing null only removes the current view.
     */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();
        if (null != emptyView) {
            refreshableViewWrapper.removeView(emptyView);
        }

        if (null != newEmptyView) {
            // A clickable view takes the touches that land on it, so taps on the empty view do not
            // fall through to views beneath it.
            newEmptyView.setClickable(true);

            ViewParent newEmptyViewParent = newEmptyView.getParent();
            if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
                ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
            }

            refreshableViewWrapper.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // The recycler only learns about the empty view when it implements
            // EmptyViewMethodAccessor.
            if (c instanceof EmptyViewMethodAccessor) {
                ((EmptyViewMethodAccessor) c).setEmptyViewInternal(newEmptyView);
            }
            this.emptyView = newEmptyView;
        }
    }

    /**
     * Sets the listener for when the last item becomes visible.
     *
     * @param listener - Listener to be called
     */
    public final void setOnLastItemVisibleListener(PullToRefreshBase.OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public final void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Controls whether the Empty View will be scrolled with the list. If set to
     * true, the Empty View will be scrolled along with the list. If set to
     * false, the Empty View will not be scrolled
     *
     * @param scrollEmptyView - true if you want the Empty View to scroll, false if not
     */
    public final void setScrollEmptyView(boolean scrollEmptyView) {
        this.scrollEmptyView = scrollEmptyView;
    }

    public void setShowIndicator(boolean show) {
        showIndicator = show;
    }

    @Override
    void c() {
        super.c();
    }

    @Override
    void b(boolean doScroll) {
        super.b(doScroll);
    }

    @Override
    void d() {
        super.d();
    }

    @Override
    void e() {
        super.e();
    }

    @Override
    protected boolean f() {
        return isFirstItemVisible();
    }

    @Override
    protected boolean g() {
        return isLastItemVisible();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (null != emptyView && !scrollEmptyView) {
            // Shifts the empty view's content by the negated offset. Example: l 0, t 120 gives
            // scrollTo(0, -120).
            emptyView.scrollTo(-l, -t);
        }
    }

    @Override
    protected void h() {
        super.h();
    }

    private boolean getShowIndicatorInternal() {
        return showIndicator && i();
    }

    private boolean isFirstItemVisible() {
        RecyclerView.Adapter adapter = c.getAdapter();

        // With no adapter or no items, the start edge counts as reached.
        if (null == adapter || adapter.getItemCount() == 0) {
            return true;
        } else {
            if (c.getFirstVisiblePosition() <= 0 && c.getChildCount() > 0) {
                final View firstVisibleChild = c.getLayoutManager().getChildAt(0);
                if (firstVisibleChild != null) {
                    // The first child must not be cut off above the recycler's top. Example:
                    // recycler top 0 and child top -15 gives false.
                    return firstVisibleChild.getTop() >= c.getTop();
                }
            }
        }
        return false;
    }

    private boolean isLastItemVisible() {
        final RecyclerView.Adapter adapter = c.getAdapter();

        if (null == adapter || adapter.getItemCount() == 0) {
            // An absent or empty adapter also counts as reaching the end.
            return true;
        } else {
            final int lastItemPosition = c.getItemCount() - 1;
            final int lastVisiblePosition = c.getLastVisiblePosition();

            // The last visible position may lag the last item by one
            if (lastVisiblePosition >= lastItemPosition - 1) {
                // Turns an adapter position into a child index. Example: positions 20 to 29
                // visible gives child 9.
                final int childIndex = lastVisiblePosition - c.getFirstVisiblePosition();

                final View lastVisibleChild = c.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    // The last visible child must end at or above the recycler's bottom, meaning
                    // it is fully shown.
                    return lastVisibleChild.getBottom() <= c.getBottom();
                }
            }
        }

        return false;
    }

    private void setupScrollListener() {
        c.setOnScrollListener(new RecyclerScrollForwarder(this));
    }


}
