/*
 * Home page pull-to-refresh RecyclerView that overrides the base class's hooks. It makes f() false
 * while a HomeHeaderLayout found among its ancestors is partly scrolled off, supplies a
 * JKLottieLoadingLayout for every mode, forwards k() and l() to an optional Refreshable, and turns
 * nested scrolling back on when touched. Its other public methods drive the inner TMRecyclerView's
 * paging footer and end refreshes.
 */
package com.taobao.ecoupon.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.TMRecyclerView;
import com.handmark.pulltorefresh.library.internal.BaseLoadingLayout;
import com.handmark.pulltorefresh.library.internal.JKLottieLoadingLayout;

/**
 * 首页的下拉刷新RecyclerView
 */
public class HomePullRecyclerView extends TMPullToRefreshRecyclerView {

    private HomeHeaderLayout headerLayout;
    private Refreshable scrollTooLongListener;

    public HomePullRecyclerView(Context context) {
        this(context, null);
    }

    public HomePullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True only when the base class agrees and the header is not partly scrolled off.
     */
    @Override
    protected boolean f() {
        return super.f() && !isFirstItemVisible();
    }

    // 头部布局只露出一部分时返回true
    private boolean isFirstItemVisible() {
        // The header is looked up once and then cached; while none is found, the lookup runs again
        // on each call. Example: top -100, height 400 and minimum height 150 give 300 > 150, so
        // true; top 0 or top -300 gives false.
        if (headerLayout == null) {
            headerLayout = (HomeHeaderLayout) findHeaderLayout(getParent());
        }

        return headerLayout != null && headerLayout.getTop() < 0
                && headerLayout.getTop() + headerLayout.getHeight() > headerLayout.getMimiHeight();
    }

    /**
     * Walks up the parents and returns child 0 of the nearest ancestor that has more than one
     * child and whose child 0 is a HomeHeaderLayout; the search stops with null at the root or at
     * the tab content container.
     */
    private View findHeaderLayout(ViewParent viewParent) {
        if (viewParent == null) return null;

        ViewGroup viewGroup = (ViewGroup) viewParent;
        if (viewGroup.getId() == android.R.id.tabcontent) {
            return null;
        }

        if (viewParent == null) return null;

        if (viewGroup.getChildCount() > 1) {
            if (viewGroup.getChildAt(0) instanceof HomeHeaderLayout) {
                return viewGroup.getChildAt(0);
            }
        }

        return findHeaderLayout(viewParent.getParent());
    }

    @Override
    protected BaseLoadingLayout a(Context context, PullToRefreshBase.Mode mode) {
        return new JKLottieLoadingLayout(context, "");
    }

    public void setOnScrollTooLongListener(Refreshable listener) {
        this.scrollTooLongListener = listener;
    }

    /**
     * True only while a listener is set and reports itself enabled; l() forwards to that
     * listener's onTrigger.
     */
    @Override
    protected boolean k() {
        return scrollTooLongListener != null && scrollTooLongListener.isEnabled();
    }

    @Override
    protected void l() {
        if (scrollTooLongListener != null) {
            scrollTooLongListener.onTrigger();
        }
    }

    /**
     * On API 21 and up, each down or move event turns nested scrolling back on for the inner list
     * if it is off.
     */
    @Override
    protected void a(MotionEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)) {
            if (!((TMRecyclerView) this.getRefreshableView()).isNestedScrollingEnabled()) {
                ((TMRecyclerView) this.getRefreshableView()).setNestedScrollingEnabled(true);
            }
        }
    }

    public void setLoadMoreListener(TMRecyclerView.LoadMoreListener loadMoreListener) {
        ((TMRecyclerView) this.getRefreshableView()).setupLoadMore(getContext(), loadMoreListener);
    }

    /**
     * true leaves paging ready for the next page, false shows the no-more footer.
     */
    public void setHasMore(boolean hasMore) {
        if (hasMore) {
            ((TMRecyclerView) this.getRefreshableView()).finishLoadMore();
        } else {
            ((TMRecyclerView) this.getRefreshableView()).markNoMore();
        }
    }

    /**
     * Ends both a pull refresh and a page load.
     */
    public void finishLoading() {
        onRefreshComplete();
        ((TMRecyclerView) this.getRefreshableView()).finishLoadMore();
    }

    /**
     * A failed page load: the footer goes back to tap-to-load.
     */
    public void showLoadError() {
        ((TMRecyclerView) this.getRefreshableView()).showReady();
    }

    /**
     * Unlike finishLoading, this ends only the pull refresh and leaves the paging footer as it is.
     */
    public void refreshComplete() {
        onRefreshComplete();
    }

    public void setPullRefreshEnable(boolean enable) {
        setPullToRefreshEnabled(enable);
    }
}
