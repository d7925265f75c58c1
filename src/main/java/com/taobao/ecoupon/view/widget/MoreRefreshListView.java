/*
 * A ListView that asks for the next page when scrolled to its end, with a footer text showing the
 * loading or failed state. The list registers itself as its own scroll listener and passes each
 * callback on to any listener set from outside. The loading flag blocks repeat requests until the
 * caller reports back with onLoadComplete or showLoadFailed, and a false hasNextPage stops
 * requests and hides the footer.
 */
package com.taobao.ecoupon.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.alijk.res.BaseResources;

public class MoreRefreshListView extends ListView implements AbsListView.OnScrollListener {
    private boolean footerAdded;
    private TextView footerText;
    private boolean hasNextPage = true;
    boolean loading = false;
    OnLoadMoreListener loadMoreListener;
    private AbsListView.OnScrollListener scrollListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public MoreRefreshListView(Context context) {
        // Passes -1 as defStyle, the same value the two-argument constructor uses.
        this(context, null, -1);
    }

    public MoreRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        this.footerAdded = false;
        initView();
    }

    public MoreRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.footerAdded = false;
        initView();
    }

    private void initView() {
        // Not selectable (false), and added at construction, so the footer always counts in
        // totalItemCount.
        addFooterView(createFooterView(), null, false);
        // Calls super directly, because the override below only stores outside listeners and never
        // replaces this one.
        super.setOnScrollListener(this);
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        checkLoadMore(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void checkLoadMore(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The size test skips an empty list, where only headers and the footer exist. Example: no
        // headers, 20 items and the footer give a total of 21; with first visible 15 and 6
        // visible, 21 ≥ 21 triggers a load.
        if (this.hasNextPage && !this.loading && this.loadMoreListener != null && totalItemCount != getHeaderViewsCount() + getFooterViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Sets loading before the callback so the scroll events that follow cannot start a
            // second load.
            showLoading();
            this.loadMoreListener.onLoadMore();
        }
    }

    @Override // android.widget.ListView, android.widget.AbsListView
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.scrollListener = l;
    }

    public void setMoreRefreshListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private View createFooterView() {
        FrameLayout footerContainer = new FrameLayout(getContext());
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        this.footerText = new TextView(getContext());
        // 80 dp in pixels, for example 160 at density 2.
        this.footerText.setHeight((int) (80.0f * dm.density));
        this.footerText.setWidth(-1);
        this.footerText.setTextSize(15.0f);
        // 17 centres the text both ways; the colour is opaque black.
        this.footerText.setGravity(17);
        this.footerText.setTextColor(-16777216);
        this.footerText.setText(getContext().getString(BaseResources.StringIds.tc_my_loading));
        footerContainer.addView(this.footerText);
        return footerContainer;
    }

    public void showLoading() {
        this.loading = true;
        this.footerText.setText(getContext().getString(BaseResources.StringIds.tc_my_loading));
        this.footerText.setVisibility(0);
    }

    public void onLoadComplete(boolean hasNext) {
        this.loading = false;
        setHasNextPage(hasNext);
    }

    public void showLoadFailed() {
        this.loading = false;
        this.footerText.setText(getContext().getString(BaseResources.StringIds.tc_my_load_failed));
        this.footerText.setVisibility(0);
        // Makes the footer a tap target that retries the load.
        this.footerText.setOnClickListener(new RetryClickListener(this));
    }

    public void setHasNextPage(boolean hasNext) {
        this.hasNextPage = hasNext;
        if (hasNext) {
            this.footerText.setText(getContext().getString(BaseResources.StringIds.tc_my_loading));
            this.footerText.setVisibility(0);
            return;
        }
        // 8 is GONE. The footer stays in the list, so it still counts toward the end-of-list test.
        this.footerText.setVisibility(8);
    }
}
