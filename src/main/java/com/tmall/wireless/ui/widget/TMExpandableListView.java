/*
 * An ExpandableListView that lets pluggable features hook into measuring, layout, drawing, touch,
 * focus and scrolling. It also runs a load-more footer at the end of the list. Scroll events reach
 * every listener added through setOnScrollListener, then every feature that is itself a scroll
 * listener. enableAutoLoadMore attaches a footer and a scroll listener that starts a load when the
 * user nears the end. The caller must then report the outcome through loadMoreOnSuccessWithMore,
 * loadMoreOnFail or loadMoreOnFinish. A main-thread timeout puts the footer back to its load-more
 * state if no outcome arrives. The flags autoLoad, hasMore and pauseLoad together decide whether
 * scrolling may start another load.
 */
package com.tmall.wireless.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.selvodor.PullRefreshConfig;
import com.handmark.pulltorefresh.library.IPullViewLoadingFactory;
import com.handmark.pulltorefresh.library.internal.BaseFooterLayout;
import com.handmark.pulltorefresh.library.internal.DefaultFooterLayout;
import com.taobao.uikit.feature.callback.CanvasCallback;
import com.taobao.uikit.feature.callback.FocusCallback;
import com.taobao.uikit.feature.callback.InterceptTouchEventCallback;
import com.taobao.uikit.feature.callback.LayoutCallback;
import com.taobao.uikit.feature.callback.MeasureCallback;
import com.taobao.uikit.feature.callback.ScrollCallback;
import com.taobao.uikit.feature.callback.TouchEventCallback;
import com.taobao.uikit.feature.features.AbsFeature;
import com.taobao.uikit.feature.view.ViewGroupHelper;
import com.taobao.uikit.feature.view.ViewHelper;
import com.taobao.uikit.utils.FeatureList;
import com.taobao.uikit.utils.IFeatureList;
import com.tmall.wireless.ui.feature.RecyclerCallback;
import com.tmall.wireless.ui.feature.TMExpandableAdapterCallback;
import com.tmall.wireless.ui.feature.TMExpandableSmoothScrollFeature;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Hook methods call each matching feature's before-hook in list order, then the base method, then
 * the after-hooks from the last feature to the first. This way the first feature's hooks wrap all
 * the others.
 */
public class TMExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener, ViewGroupHelper, ViewHelper, IFeatureList<ExpandableListView> {

    /**
     * The footer comes from the refresh library's factory, from setLoadMoreFooterView, or from
     * DefaultFooterLayout. While it is null, every footer helper returns without doing anything.
     */
    BaseFooterLayout mFoot;

    /**
     * True while mFoot is attached as a list footer, so addFooterView runs once per attachment.
     * Only the KitKat-and-later branch of removeloadMoreFooterView clears it.
     */
    private boolean addFooterView = false;
    /**
     * Starts false, so auto-load cannot fire until loadMoreOnSuccessWithMore has run at least
     * once. loadMoreOnFinish sets it back to false.
     */
    boolean hasMore = false;
    boolean autoLoad = true;
    private OnScrollListener onScrollListener = null;
    /**
     * Starts true, which blocks auto-load until the first idle scroll state or a successful load
     * clears it. A failure or a timeout sets it again, so the user must stop scrolling before
     * loading is retried.
     */
    boolean pauseLoad = true;
    /**
     * Auto-load fires once the last visible position reaches getCount() minus this value. For
     * example, with 40 rows and 5, it fires when position 35 becomes visible.
     */
    int earlyCountForAutoLoad = 5;


    private static final int MSG_LOADING_TIME_OUT = 1;

    public static interface loadMoreListener {
        void onLoadMore();
    }

    private TMExpandableSmoothScrollFeature smoothFeature = null;
    private FeatureList<ExpandableListView> mFeatureList = new FeatureList<ExpandableListView>(this);
    /**
     * setOnScrollListener appends to this list instead of replacing one listener, so several
     * listeners can receive scroll events at once.
     */
    private List<OnScrollListener> mOnScrollListeners = new ArrayList<OnScrollListener>();
    /**
     * When true, onMeasure lets the list take its full content height and skips every feature's
     * measure hooks.
     */
    private boolean unScroll = false;

    public TMExpandableListView(Context context) {
        this(context, null);
    }

    public TMExpandableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TMExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The call goes to super because this class overrides setOnScrollListener to only add to
        // mOnScrollListeners. The base view therefore reports scrolling to this object, which fans
        // the events out.
        super.setOnScrollListener(this);
        setDrawingCacheEnabled(false);
        setChildrenDrawingCacheEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The smooth-scroll feature is added before mFeatureList.init runs. The
        // setRecyclerListener call below also needs it to be present, so it can find the feature
        // and wrap the listener.
        smoothFeature = new TMExpandableSmoothScrollFeature();
        smoothFeature.constructor(context,attrs,defStyle);
        addFeature(smoothFeature);
        mFeatureList.init(context, attrs, defStyle);
        // An empty listener is set so that the overridden setRecyclerListener can still install
        // the smooth-scroll feature's wrapper.
        setRecyclerListener(new RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {

            }
        });
    }

    private loadMoreListener loadMorelistener;

    /**
     * Resets any earlier setup first, then builds the footer if needed. It attaches the footer and
     * registers one new scroll listener that holds l.
     */
    public void enableAutoLoadMore(Context context, final loadMoreListener l) {
        disableAutoLoadMore();
        autoLoad = true;
        this.loadMorelistener = l;

        // 初始化底部刷新UI
        if (mFoot == null) {
            // The factory's footer is used only when a footer has not already been set. A footer
            // passed earlier to setLoadMoreFooterView takes precedence.
            IPullViewLoadingFactory actions =
                PullRefreshConfig.getInstance().getRefreshLibrary();
            if (actions != null) {
                mFoot = actions.a();
            }
        }
        if (mFoot == null) {
            // A tap on the default footer takes the same path as an automatic trigger: it shows
            // the loading state and starts the timeout, then calls the listener.
            mFoot = new DefaultFooterLayout(context,
                    new BaseFooterLayout.LoadMoreListener() {
                        @Override
                        public void onLoadMoreClick() {
                            loadMoreOnLoading();
                            l.onLoadMore();
                        }
                    });
        }

        this.loadMorelistener = l;
        addFooter();
        removeOnScrollListener(onScrollListener);
        onScrollListener = new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // Reaching the idle scroll state is the only event in this listener that
                        // clears pauseLoad, which re-arms loading after a failure or timeout.
                        pauseLoad = false;
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every condition must hold for a load to start. The footer must be clickable and
                // visible, hasMore must be true, and loading must not be paused. The last visible
                // position must be above 0 and within earlyCountForAutoLoad of the end. onScroll
                // fires often, and the loading state may stop the footer from being clickable,
                // which would prevent repeated starts.
                if (autoLoad && getLastVisiblePosition() > 0 && getLastVisiblePosition() >= getCount() - earlyCountForAutoLoad && getVisibility() == View.VISIBLE && hasMore && l != null && mFoot != null && mFoot.isClickable() && !pauseLoad) {
                    loadMoreOnLoading();
                    l.onLoadMore();
                }
            }
        };
        setOnScrollListener(onScrollListener);
    }

    /**
     * The footer is stored only if none exists yet. It must be set before enableAutoLoadMore, or
     * the factory or default footer will have already been chosen.
     */
    public void setLoadMoreFooterView(BaseFooterLayout footerView) {
        if (null == mFoot) {
            this.mFoot = footerView;
        }
    }

    public BaseFooterLayout getLoadMoreFooterView() {
        return mFoot;
    }

    public void earlyCountForAutoLoad(int count) {
        this.earlyCountForAutoLoad = count;
    }

    /**
     * Turns auto-load off, forgets the listener, detaches or hides the footer, and unregisters the
     * auto-load scroll listener. The timeout and the flags are left as they are.
     */
    public void disableAutoLoadMore() {
        autoLoad = false;
        loadMorelistener = null;
        removeloadMoreFooterView();
        removeOnScrollListener(onScrollListener);
    }

    /**
     * Cancels the pending timeout. An empty list loses its footer. Otherwise loading is unpaused,
     * the footer is shown in its load-more state, and hasMore becomes true.
     */
    public void loadMoreOnSuccessWithMore() {
        mainHandler.removeMessages(MSG_LOADING_TIME_OUT);
        if (getCount() == 0) {
            removeloadMoreFooterView();
            return;
        }
        pauseLoad = false;
        addFooter();
        showGetMore();
        hasMore = true;
    }

    /**
     * Cancels the timeout and pauses auto-load until the next idle scroll. If more data was
     * expected, the footer shows its failure state; otherwise it is hidden.
     */
    public void loadMoreOnFail() {
        mainHandler.removeMessages(MSG_LOADING_TIME_OUT);
        if (getCount() == 0) {
            removeloadMoreFooterView();
            return;
        }
        pauseLoad = true;
        if (hasMore) {
            addFooter();
            showGetMoreFail();
        } else {
            if(mFoot != null) {
                mFoot.setVisibility(GONE);
            }
        }
    }

    /**
     * Queues a timeout 30000 ms ahead before checking whether the list is empty, so the timeout is
     * queued even when the footer is removed. The success, failure and finish methods remove all
     * queued timeouts.
     */
    final void loadMoreOnLoading() {
        mainHandler.sendEmptyMessageDelayed(MSG_LOADING_TIME_OUT, 30000);
        if (getCount() == 0) {
            removeloadMoreFooterView();
            return;
        }
        addFooter();
        showWait();
    }

    public void loadMoreOnFinish() {
        loadMoreOnFinish(true);
    }

    /**
     * Ends paging with hasMore set to false. Whether the no-more footer is shown is decided in a
     * posted Runnable, which runs after the work already queued on the main thread.
     */
    public void loadMoreOnFinish(final boolean needShowFinish) {
        mainHandler.removeMessages(MSG_LOADING_TIME_OUT);
        if (getCount() == 0) {
            removeloadMoreFooterView();
            return;
        }
        pauseLoad = false;
        hasMore = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any exception thrown while measuring or showing the footer is caught and
                // ignored.
                try {
                    boolean addFooter = needShowFinish;
                    // The footer is kept only if needShowFinish is true and the content does not
                    // fit on screen. For example, three 200 px rows in an 800 px list with the
                    // first row at the top sum to 600, so the footer is removed.
                    if (addFooter && (getListViewTotalHeight() > getMeasuredHeight() || getFirstVisiblePosition() > 0)) {
                        addFooter = true;
                    } else {
                        addFooter = false;
                    }

                    showFinish(addFooter);
                } catch (Throwable e) {
                }
            }
        });
    }

    /**
     * Attaches mFoot once, and on every call shows it or hides it depending on whether
     * getAdapter() reports any rows.
     */
    private void addFooter() {
        if (mFoot == null) {
            return;
        }
        ListAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            mFoot.setVisibility(GONE);
        } else {
            mFoot.setVisibility(VISIBLE);
        }

        if (!addFooterView) {
            addFooterView(mFoot);
            addFooterView = true;
        }
    }

    /**
     * From KitKat on, the footer is detached and the flag is cleared. On earlier versions it is
     * only hidden, so addFooterView stays true and a later addFooter just makes it visible again.
     */
    private void removeloadMoreFooterView() {
        if (mFoot == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (addFooterView) {
                removeFooterView(mFoot);
                addFooterView = false;
            }
        } else {
            mFoot.setVisibility(GONE);
        }
    }

    /**
     * Sums the measured heights of the currently attached child views, which are the rows on
     * screen, not the whole list. If reading a child throws, it returns the sum so far.
     */
    final int getListViewTotalHeight() {
        int result;
        int childCount = getChildCount();
        if (childCount > 0) {
            result = 0;
            for (int i = 0; i < childCount; i++) {
                try {
                    result += getChildAt(i).getMeasuredHeight();
                } catch (Exception e) {
                    return result;
                }
            }
        } else {
            result = 0;
        }
        return result;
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

    private void showGetMore() {
        if (mFoot != null) {
            mFoot.showLoadMore();
        }
    }

    /**
     * Marks the footer as having no more data, then attaches it or detaches it depending on the
     * flag.
     */
    final void showFinish(boolean needShowFinish) {
        if (mFoot == null) {
            return;
        }
        mFoot.setNoMore(true);
        if (needShowFinish) {
            addFooter();
        } else {
            removeloadMoreFooterView();
        }
    }

    /**
     * Null is ignored. Duplicates are allowed, so a listener added twice is called twice per
     * event, and removeOnScrollListener removes one copy at a time.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        if (null == l) {
            return;
        }
        mOnScrollListeners.add(l);
    }

    public void removeOnScrollListener(OnScrollListener l) {
        if (null == l) {
            return;
        }
        mOnScrollListeners.remove(l);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (AbsListView.OnScrollListener l : mOnScrollListeners) {
            if (l != null) {
                l.onScrollStateChanged(view, scrollState);
            }
        }

        // Features that implement OnScrollListener receive each event after all registered
        // listeners.
        for(AbsFeature<? super ExpandableListView> feature : mFeatureList){
            if(feature instanceof OnScrollListener){
                ((OnScrollListener) feature).onScrollStateChanged(view, scrollState);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Null listeners need no check here because setOnScrollListener never adds one.
        for (AbsListView.OnScrollListener l : mOnScrollListeners) {
            l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        for(AbsFeature<? super ExpandableListView> feature : mFeatureList){
            if(feature instanceof OnScrollListener){
                ((OnScrollListener) feature).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is AT_MOST Integer.MAX_VALUE >> 2, which fits inside MeasureSpec's size
        // bits. This lets the list measure to its full content height, as needed when it sits
        // inside another scrolling parent.
        if (unScroll) {
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                            MeasureSpec.AT_MOST));
        } else {
            for (AbsFeature<? super ExpandableListView> f : mFeatureList) {
                if (f instanceof MeasureCallback) {
                    ((MeasureCallback) f).beforeOnMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // The after-hooks run in reverse order so that they close the before-hooks in mirrored
            // order.
            for (int i = mFeatureList.size() - 1; i >= 0; --i) {
                AbsFeature<? super ExpandableListView> f = mFeatureList.get(i);
                if (f instanceof MeasureCallback) {
                    ((MeasureCallback) f).afterOnMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (AbsFeature<? super ExpandableListView> f : mFeatureList) {
            if (f instanceof LayoutCallback) {
                ((LayoutCallback) f).beforeOnLayout(changed, l, t, r, b);
            }
        }

        super.onLayout(changed, l, t, r, b);

        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            AbsFeature<? super ExpandableListView> f = mFeatureList.get(i);
            if (f instanceof LayoutCallback) {
                ((LayoutCallback) f).afterOnLayout(changed, l, t, r, b);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (AbsFeature<? super ExpandableListView> f : mFeatureList) {
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).beforeDraw(canvas);
            }
        }

        super.draw(canvas);

        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            AbsFeature<? super ExpandableListView> f = mFeatureList.get(i);
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).afterDraw(canvas);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (AbsFeature<? super ExpandableListView> f : mFeatureList) {
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).beforeDispatchDraw(canvas);
            }
        }

        super.dispatchDraw(canvas);

        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            AbsFeature<? super ExpandableListView> f = mFeatureList.get(i);
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).afterDispatchDraw(canvas);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (AbsFeature<? super ExpandableListView> f : mFeatureList) {
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).beforeOnDraw(canvas);
            }
        }

        super.onDraw(canvas);

        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            AbsFeature<? super ExpandableListView> f = mFeatureList.get(i);
            if (f instanceof CanvasCallback) {
                ((CanvasCallback) f).afterOnDraw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        for (AbsFeature<? super ExpandableListView> f : mFeatureList) {
            if (f instanceof TouchEventCallback) {
                ((TouchEventCallback) f).beforeOnTouchEvent(ev);
            }
        }

        boolean ret = super.onTouchEvent(ev);

        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            AbsFeature<? super ExpandableListView> f = mFeatureList.get(i);
            if (f instanceof TouchEventCallback) {
                ((TouchEventCallback) f).afterOnTouchEvent(ev);
            }
        }

        return ret;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (AbsFeature<? super ExpandableListView> f : mFeatureList) {
            if (f instanceof TouchEventCallback) {
                ((TouchEventCallback) f).beforeDispatchTouchEvent(ev);
            }
        }

        boolean ret = super.dispatchTouchEvent(ev);

        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            AbsFeature<? super ExpandableListView> f = mFeatureList.get(i);
            if (f instanceof TouchEventCallback) {
                ((TouchEventCallback) f).afterDispatchTouchEvent(ev);
            }
        }

        return ret;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        for (AbsFeature<? super ExpandableListView> f : mFeatureList) {
            if (f instanceof FocusCallback) {
                ((FocusCallback) f).beforeOnFocusChanged(gainFocus, direction, previouslyFocusedRect);
            }
        }

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            AbsFeature<? super ExpandableListView> f = mFeatureList.get(i);
            if (f instanceof FocusCallback) {
                ((FocusCallback) f).afterOnFocusChanged(gainFocus, direction, previouslyFocusedRect);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        for (AbsFeature<? super ExpandableListView> f : mFeatureList) {
            if (f instanceof FocusCallback) {
                ((FocusCallback) f).beforeOnWindowFocusChanged(hasWindowFocus);
            }
        }

        super.onWindowFocusChanged(hasWindowFocus);

        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            AbsFeature<? super ExpandableListView> f = mFeatureList.get(i);
            if (f instanceof FocusCallback) {
                ((FocusCallback) f).afterOnWindowFocusChanged(hasWindowFocus);
            }
        }
    }

    /**
     * Narrows the long values to int before passing them to the base view, so values beyond the
     * int range are truncated.
     */
    @Override
    public void setMeasuredDimension(long measuredWidth, long measuredHeight) {
        super.setMeasuredDimension((int) measuredWidth, (int) measuredHeight);
    }

    /**
     * The limit argument is ignored, and the child is measured with the standard ViewGroup method.
     */
    @Override
    public void measureChild(View child, int parentWidthMeasureSpec,
                             int parentHeightMeasureSpec, int limit) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    /**
     * The limit argument is ignored, and the child is drawn with the standard ViewGroup method.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime, int limit) {
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The base result is combined with OR with every intercepting feature's result, so any
        // single feature can take the gesture. All features are still asked even after one returns
        // true.
        boolean result = super.onInterceptTouchEvent(ev);
        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            AbsFeature<? super ExpandableListView> f = mFeatureList.get(i);
            if (f instanceof InterceptTouchEventCallback) {
                result |= ((InterceptTouchEventCallback) f).onInterceptTouchEvent(ev);
            }
        }
        return result;
    }

    @Override
    public void computeScroll() {
        for (AbsFeature<? super ExpandableListView> f : mFeatureList) {
            if (f instanceof ScrollCallback) {
                ((ScrollCallback) f).beforeComputeScroll();
            }
        }

        super.computeScroll();

        for (int i = mFeatureList.size() - 1; i >= 0; --i) {
            AbsFeature<? super ExpandableListView> f = mFeatureList.get(i);
            if (f instanceof ScrollCallback) {
                ((ScrollCallback) f).afterComputeScroll();
            }
        }
    }

    @Override
    public boolean addFeature(AbsFeature<? super ExpandableListView> feature) {
        return mFeatureList.addFeature(feature);
    }

    @Override
    public AbsFeature<? super ExpandableListView> findFeature(Class<? extends AbsFeature<? super ExpandableListView>> featureClass) {
        return mFeatureList.findFeature(featureClass);
    }

    @Override
    public boolean removeFeature(Class<? extends AbsFeature<? super ExpandableListView>> featureClass) {
        return mFeatureList.removeFeature(featureClass);
    }

    @Override
    public void clearFeatures() {
        mFeatureList.clearFeatures();
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        mFeatureList.init(context, attrs, defStyle);
    }

    /**
     * Each adapter-wrapping feature wraps the result of the previous one in list order, so the
     * last matching feature's wrapper is the outermost.
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        ExpandableListAdapter newAdapter = adapter;
        for (AbsFeature<? super ExpandableListView> f : mFeatureList) {
            if (f instanceof TMExpandableAdapterCallback) {
                newAdapter = ((TMExpandableAdapterCallback) f).wrapAdapter(newAdapter);
            }
        }
        super.setAdapter(newAdapter);
    }

    /**
     * 去掉内部的滚动
     */
    public boolean isUnScroll() {
        return unScroll;
    }

    /**
     * The new value takes effect at the next measure pass, since this method does not request a
     * layout itself.
     */
    public void setUnScroll(boolean unScroll) {
        this.unScroll = unScroll;
    }

    @Override
    public void setRecyclerListener(RecyclerListener recyclerListener) {
        // When the smooth-scroll feature is present and implements RecyclerCallback, the base view
        // receives the feature's wrapper around the listener. Otherwise the listener is passed
        // through unchanged.
        TMExpandableSmoothScrollFeature feature = (TMExpandableSmoothScrollFeature) findFeature(TMExpandableSmoothScrollFeature.class);
        if (null != feature && feature instanceof RecyclerCallback) {
            super.setRecyclerListener((RecyclerListener) ((RecyclerCallback) feature).wrapRecycler(recyclerListener));
        } else {
            super.setRecyclerListener(recyclerListener);
        }
    }

    /**
     * Bound to the main looper, so timeout handling always runs on the UI thread whichever thread
     * starts a load. This field is initialised before the constructor body runs.
     */
    private Handler mainHandler = new InnerHandler(TMExpandableListView.this, Looper.getMainLooper());

    /**
     * Holds the view only through a WeakReference, so a queued timeout message does not keep a
     * detached list alive. Messages that arrive after the view is collected are dropped.
     */
    private static class InnerHandler extends Handler {
        private final WeakReference<TMExpandableListView> view;

        public InnerHandler(TMExpandableListView view) {
            this.view = new WeakReference<TMExpandableListView>(view);
        }

        public InnerHandler(TMExpandableListView view, Looper looper) {
            super(looper);
            this.view = new WeakReference<TMExpandableListView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == view) {
                return;
            }
            TMExpandableListView listView = view.get();
            if (null == listView) {
                return;
            }
            // On timeout, auto-load is paused and the footer returns to its load-more state, so
            // the user can tap it to retry. hasMore is left unchanged.
            if (msg.what == MSG_LOADING_TIME_OUT) {
                listView.pauseLoad = true;
                listView.showGetMore();
            }

            super.handleMessage(msg);
        }
    }

}
