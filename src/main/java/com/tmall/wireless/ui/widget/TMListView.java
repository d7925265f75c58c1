/*
 * List view that adds a footer-driven load-more cycle to the inherited list. enableAutoLoadMore
 * installs a footer and a scroll listener, and getNextPage fires the listener when the last
 * visible row is within earlyCountForAutoLoad of the end and pauseLoad is clear. loadMoreOnLoading
 * shows a waiting footer and arms a 30-second timeout on the main looper. The caller must then end
 * each cycle with loadMoreOnSuccessWithMore, loadMoreOnFail or a loadMoreOnFinish form; these
 * cancel the timeout and set hasMore and pauseLoad. When nested in another scroller, it can also
 * compute its own scroll limits.
 */
package com.tmall.wireless.ui.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AbsListView;

import com.selvodor.PullRefreshConfig;
import com.handmark.pulltorefresh.library.IPullViewLoadingFactory;
import com.handmark.pulltorefresh.library.internal.BaseFooterLayout;
import com.handmark.pulltorefresh.library.internal.DefaultFooterLayout;
import com.taobao.uikit.extend.feature.features.SmoothScrollFeature;
import com.taobao.uikit.feature.view.TListView;
import com.tmall.wireless.ui.feature.RecyclerCallback;
import com.tmall.wireless.ui.util.TMLoadMoreHelper;

public class TMListView extends TListView {

    /**
     * Callback that fetches the next page; the caller reports the outcome through the
     * loadMoreOn... methods.
     */
    public static interface loadMoreListener {
        public void onLoadMore();
    }

    private loadMoreListener loadMorelistener;

    /**
     * Whether mFoot is currently attached through addFooterView; this keeps addFooter from
     * attaching it twice.
     */
    private boolean addFooterView = false;

    /**
     * Starts false, so nothing loads automatically until loadMoreOnSuccessWithMore sets it.
     */
    private boolean hasMore = false;

    private boolean autoLoad = true;
    private OnScrollListener onScrollListener = null;
    /**
     * Gate against repeated loads: true at start, after a failure and after a timeout. It is
     * cleared by a scroll-idle event when preload on scroll is enabled, or by a success or finish.
     */
    boolean pauseLoad = true;
    private int earlyCountForAutoLoad = 5;// 提前加载更多量数据，默认5个

    private BaseFooterLayout mFoot;
    private final int MSG_LOADING_TIME_OUT = 1;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread whichever thread called
     * loadMoreOnLoading.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // On timeout, automatic loading pauses and the footer returns to its load-more state
            // so another load can be requested.
            if (msg.what == MSG_LOADING_TIME_OUT) {
                pauseLoad = true;
                showGetMore();
            }
            super.handleMessage(msg);
        }
    };

    private boolean insideScrollView = false; // 是否在区域滚动中，例如ListView嵌套另外一个ListView
    private boolean insideScrollBar = false;

    public TMListView(Context context) {
        this(context, null, 0);
    }

    public TMListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TMListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDrawingCacheEnabled(false);
        setChildrenDrawingCacheEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Added before setRecyclerListener below so the overridden method can find the feature and
        // wrap the listener.
        SmoothScrollFeature mSmoothScrollFeature = new SmoothScrollFeature();
        mSmoothScrollFeature.constructor(context, attrs, defStyle);
        addFeature(mSmoothScrollFeature);
        // The empty listener is set only so the override can wrap it when the smooth-scroll
        // feature supports RecyclerCallback.
        setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
            }
        });
        init(context, attrs, defStyle);
    }

    /**
     * 自动装载更多数据
     */
    public void enableAutoLoadMore(Context context, loadMoreListener listener) {
        // Resets any earlier setup first, removing the old footer and scroll listener before new
        // ones are installed.
        disableAutoLoadMore();
        autoLoad = true;
        loadMorelistener = listener;
        if (mFoot == null) {
            // The footer comes from the configured refresh library when it supplies one. Otherwise
            // a default footer is built whose tap starts a load directly, without the getNextPage
            // checks.
            IPullViewLoadingFactory dialog = PullRefreshConfig.getInstance().getRefreshLibrary();
            if (dialog != null) {
                mFoot = dialog.a();
            }
        }
        if (mFoot == null) {
            mFoot = new DefaultFooterLayout(context, new BaseFooterLayout.LoadMoreListener() {
                @Override
                public void onLoadMoreClick() {
                    loadMoreOnLoading();
                    listener.onLoadMore();
                }
            });
        }
        addFooter();
        removeOnScrollListener(onScrollListener);
        onScrollListener = new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With preload on scroll disabled, loading is checked only when scrolling stops.
                // Otherwise stopping only lifts pauseLoad, and onScroll does the checking.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (disablePreLoadOnScroll) {
                        getNextPage();
                    } else {
                        pauseLoad = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (!disablePreLoadOnScroll) {
                    getNextPage();
                }
            }
        };
        super.setOnScrollListener(onScrollListener);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    /**
     * 设置自定义of footer
     */
    public void setLoadMoreFooterView(BaseFooterLayout loadMoreFooterView) {
        // Takes effect only while no footer exists, so it must be called before
        // enableAutoLoadMore.
        if (this.mFoot == null) {
            this.mFoot = loadMoreFooterView;
        }
    }

    public BaseFooterLayout getLoadMoreFooterView() {
        return mFoot;
    }

    public void earlyCountForAutoLoad(int earlyCountForAutoLoad) {
        this.earlyCountForAutoLoad = earlyCountForAutoLoad;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Null is ignored rather than clearing listeners; the same listener is removed before it
        // is added again.
        if (listener == null) {
            return;
        }
        super.removeOnScrollListener(listener);
        super.setOnScrollListener(listener);
    }

    final void getNextPage() {
        // Example: with 40 items and earlyCountForAutoLoad 5, the last visible position must be at
        // least 35. Position 0 never triggers, so a list showing only its first row won't load.
        if (autoLoad && getLastVisiblePosition() > 0 && getLastVisiblePosition() >= getCount()
                - earlyCountForAutoLoad && hasMore && getVisibility() == View.VISIBLE && loadMorelistener != null) {
            // A non-clickable footer or pauseLoad blocks the call. loadMoreOnLoading runs before
            // onLoadMore so the timeout is armed before the caller's fetch starts.
            if (mFoot != null && mFoot.isClickable() && !pauseLoad) {
                loadMoreOnLoading();
                loadMorelistener.onLoadMore();
            }
        }
    }

    boolean disablePreLoadOnScroll = false;

    public void disablePreLoadOnScroll(boolean disable) {
        disablePreLoadOnScroll = disable;
    }

    /**
     * Also drops the listener, so scrolling cannot start new loads until enableAutoLoadMore runs
     * again.
     */
    public void disableAutoLoadMore() {
        autoLoad = false;
        loadMorelistener = null;
        removeloadMoreFooterView();
        removeOnScrollListener(onScrollListener);
    }

    /**
     * after loadMore succeeded
     */
    public void loadMoreOnSuccessWithMore() {
        // Cancels the pending timeout; for an empty list the footer is dropped instead.
        mainHandler.removeMessages(MSG_LOADING_TIME_OUT);
        if (getCount() == 0) {
            removeloadMoreFooterView();
            return;
        }

        // Lifts the pause so the next scroll can load again.
        pauseLoad = false;
        addFooter();
        showGetMore();
        hasMore = true;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    /**
     * after loadMore failed
     */
    public void loadMoreOnFail() {
        mainHandler.removeMessages(MSG_LOADING_TIME_OUT);
        if (getCount() == 0) {
            removeloadMoreFooterView();
            return;
        }

        // Loads stay paused until a scroll-idle event lifts the pause (only with preload on scroll
        // enabled) or another cycle ends.
        pauseLoad = true;

        if (hasMore) {
            addFooter();
            showGetMoreFail();
        } else {
            if (mFoot != null) {
                mFoot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * starting loadMore
     */
    final void loadMoreOnLoading() {
        // 30秒超时
        mainHandler.sendEmptyMessageDelayed(MSG_LOADING_TIME_OUT, 1000 * 30);
        // The timeout is armed even for an empty list, where the footer is then dropped; the
        // caller's completion call cancels it.
        if (getCount() == 0) {
            removeloadMoreFooterView();
            return;
        }

        addFooter();
        showWait();
    }

    /**
     * after loadMore finished, and there is no more data for the client
     */
    public void loadMoreOnFinish() {
        loadMoreOnFinish(true);
    }

    public void loadMoreOnFinishAndForceShowFooter() {
        // Unlike loadMoreOnFinish, this skips the empty-list and height checks and keeps the
        // footer whatever the list's size.
        mainHandler.removeMessages(MSG_LOADING_TIME_OUT);
        pauseLoad = false;
        hasMore = false;
        showFinish(true);
    }

    /**
     * @param autoShowFinishFooter 是否根据列表高度来显示“已加载所有数据”的footer true-根据列表高度确定,false-总是不显示
     */
    public void loadMoreOnFinish(final boolean autoShowFinishFooter) {
        mainHandler.removeMessages(MSG_LOADING_TIME_OUT);
        if (getCount() == 0) {
            removeloadMoreFooterView();
            return;
        }

        pauseLoad = false;
        hasMore = false;
        // Posted to run later on the main thread. If the rows' summed height is below the list's,
        // the footer is dropped; for example, rows totalling 600 px in a 1000 px list remove it
        // even when autoShowFinishFooter is true.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean showFooter = autoShowFinishFooter;
                try {
                    if (getListViewTotalHeight() < getMeasuredHeight()) {
                        showFooter = false;
                    }
                    showFinish(showFooter);
                } catch (Throwable throwable) {
                    // do nothing
                }
            }
        });
    }

    /**
     * 添加of footer
     */
    private void addFooter() {
        // Attaches mFoot at most once, tracked by addFooterView; does nothing without a footer.
        if (!addFooterView) {
            if (mFoot != null) {
                addFooterView(mFoot);
                addFooterView = true;
            }
        }
    }

    /**
     * 删除of footer
     */
    private void removeloadMoreFooterView() {
        if (mFoot == null) {
            return;
        }
        // From API 19 the footer is detached; earlier versions only hide it, and addFooterView
        // stays set.
        if (Build.VERSION.SDK_INT >= 19) {
            if (addFooterView) {
                removeFooterView(mFoot);
                addFooterView = false;
            }
        } else {
            mFoot.setVisibility(View.GONE);
        }
    }

    /**
     * 计算独立listview的真实高度
     */
    final int getListViewTotalHeight() {
        int totalHeight = 0;
        // Only attached children count, meaning the rows currently laid out, not the whole
        // adapter.
        int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                try {
                    // On an exception, the height summed so far is returned.
                    totalHeight += getChildAt(i).getMeasuredHeight();
                } catch (Exception e) {
                    // 当计算高度时，listview内是空白view，excepton
                    return totalHeight; // 返回累加过的高度
                }
            }
        }
        return totalHeight;
    }

    private void showWait() {
        if (mFoot != null) {
            mFoot.showLoading();
        }
    }

    private void showGetMoreFail() {
        if (mFoot != null) {
            mFoot.showFail();
        }
    }

    final void showGetMore() {
        if (mFoot != null) {
            mFoot.showLoadMore();
        }
    }

    private boolean showLoadFinished = true;

    public void setDefaultFooterVisibility(boolean showLoadFinished) {
        this.showLoadFinished = showLoadFinished;
    }

    final void showFinish(boolean showFooter) {
        if (mFoot != null) {
            // setNoMore takes the flag from setDefaultFooterVisibility, while showFooter decides
            // whether the footer stays attached.
            mFoot.setNoMore(showLoadFinished);
            if (!showFooter) {
                removeloadMoreFooterView();
            }
        }
    }

    @Override
    public void setRecyclerListener(RecyclerListener listener) {
        // Wraps the listener only when the smooth-scroll feature is present and implements
        // RecyclerCallback; otherwise it is passed through.
        SmoothScrollFeature feature = (SmoothScrollFeature) findFeature(SmoothScrollFeature.class);
        if (null != feature && feature instanceof RecyclerCallback) {
            listener = (RecyclerListener) ((RecyclerCallback) feature).wrapRecycler(listener);
        }
        super.setRecyclerListener(listener);
    }

    /**
     * @return 获得footer对象, 禁止修改footer
     */
    public TMLoadMoreHelper.LoadMoreView getLoadMoreFooter() {
        // Wraps the current footer, which is null until one is set or enableAutoLoadMore builds
        // it.
        return new TMLoadMoreHelper.LoadMoreView(mFoot);
    }

    public void setInsideScrollView() {
        insideScrollView = true;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // When nested, limits come from offset, range and extent. Example: with a range of 100, it
        // can scroll up while offset > 0 and down while offset < 99; a range of 0 means the
        // content fits, so neither direction scrolls.
        if (insideScrollView) {
            final int offset = computeVerticalScrollOffset();
            final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
            if (range == 0) {
                return false;
            }
            if (direction < 0) {
                return offset > 0;
            } else {
                return offset < (range - 1);
            }
        } else {
            return super.canScrollVertically(direction);
        }
    }

    /* 停止handler */
    public void cleanHandler() {
        // Cancels only a pending timeout, so a delayed message does not run after the view is
        // discarded.
        mainHandler.removeMessages(MSG_LOADING_TIME_OUT);
    }
}
