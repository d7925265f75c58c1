/*
 * RecyclerView subclass that adds a load-more footer run by a small state machine. setupLoadMore
 * inflates the footer, wires a click listener and a scroll listener that both get the caller's
 * LoadMoreListener, and attaches the footer through updateFooter. The pending, loading, ready and
 * no-more states are drawn by showPending, showLoading, showReady and showNoMore, which toggle the
 * Lottie spinner, the label text and whether the footer can be clicked. startLoadMore,
 * finishLoadMore and scheduleNoMore move between the states and share the loadingMore and autoLoad
 * flags, while resetTimeout posts a main-thread message that returns the footer to pending after
 * 30 seconds. setupLoadMore must run before finishLoadMore, whose hiding branch uses footerView
 * without a null check.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.briretec.client.ae.ResourceIds;
import com.taobao.uikit.feature.view.TRecyclerView;
import com.tmall.wireless.ui.feature.RecyclerCallback;
import com.tmall.wireless.ui.util.TMLoadMoreHelper;

import java.lang.ref.WeakReference;

public class TMRecyclerView extends TRecyclerView {

    private final String tag = "TMRecyclerView";

    /**
     * Clickable part of the footer. Every show method checks it for null, and setupLoadMore sets
     * it together with footerText and footerLottie.
     */
    ViewGroup footerContainer;
    private View footerView;
    private TextView footerText;
    private LottieAnimationView footerLottie;
    /**
     * True while footerView is attached through addFooterView, so updateFooter adds it at most
     * once and removeFooter removes it at most once.
     */
    private boolean footerAdded = false;
    /**
     * Set by startLoadMore and cleared by scheduleNoMore. finishLoadMore reads it to choose
     * between the ready state and hiding the footer.
     */
    boolean loadingMore = false;
    boolean loadMoreEnabled = true;
    private OnScrollListener scrollListener = null;
    /**
     * Cleared by startLoadMore and scheduleNoMore, and set again by finishLoadMore or by the
     * timeout message.
     */
    boolean autoLoad = true;
    int threshold = 5;

    /**
     * Bound to the main looper, so the timeout and no-more steps run on the UI thread whichever
     * thread calls in.
     */
    private final Handler handler = new WeakHandler(this, Looper.getMainLooper());

    /**
     * Holds the view weakly so that a pending delayed message does not keep the view reachable. A
     * message that arrives after the view has been collected is dropped.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<TMRecyclerView> viewRef;

        public WeakHandler(TMRecyclerView view, Looper looper) {
            super(looper);
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef == null) {
                return;
            }
            TMRecyclerView view = viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                // Message 1 is the load timeout queued by resetTimeout. It turns auto load back on
                // and returns the footer to the pending state.
                case 1:
                    view.autoLoad = true;
                    view.showPending();
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public TMRecyclerView(Context context) {
        this(context, null);
    }

    public TMRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TMRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);

    }

    private void initView(final Context context, AttributeSet attrs, int defStyle) {
        setDrawingCacheEnabled(false);
        setChildrenDrawingCacheEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The feature is added before setRecyclerListener runs below, so the feature already wraps
        // that first listener.
        LoadMoreFeature feature = new LoadMoreFeature();
        feature.constructor(context, attrs, defStyle);
        addFeature(feature);

        setRecyclerListener(new ViewRecycledListener(this));

        // 关闭item变化动画
        if (getItemAnimator() != null) {
            RecyclerView.ItemAnimator itemAnimator = getItemAnimator();
            // Turning off change animations makes notifyItemChanged rebind items in place without
            // the default cross-fade. Other animator types are left untouched.
            if (itemAnimator instanceof SimpleItemAnimator) {
                SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
                simpleItemAnimator.setSupportsChangeAnimations(false);
            }
        }
    }

    @Override
    public void setRecyclerListener(RecyclerListener listener) {
        // When the load-more feature is present, its wrapper replaces the given listener before
        // the listener reaches the base class. If the feature has not been added yet, the listener
        // passes through unchanged.
        LoadMoreFeature feature = (LoadMoreFeature) findFeature(LoadMoreFeature.class);
        if (feature != null && feature instanceof RecyclerCallback) {
            RecyclerCallback callback = (RecyclerCallback) feature;
            listener = (RecyclerListener) callback.wrapRecycler(listener);
        }
        super.setRecyclerListener(listener);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        super.setOnItemClickListener(onItemClickListener);
    }

    public void setupLoadMore(Context context, final LoadMoreListener listener) {
        // Running disableLoadMore first detaches any earlier footer and scroll listener, so
        // calling setup again does not stack footers or listeners.
        disableLoadMore();

        loadMoreEnabled = true;
        footerView = LayoutInflater.from(context).inflate(ResourceIds.layout.ah_ui_core_getmore_footer, null);
        // The footer starts hidden, and updateFooter then shows it only when the adapter already
        // has items.
        footerView.setVisibility(View.GONE);

        footerContainer = (ViewGroup) footerView.findViewById(ResourceIds.id.ah_ui_core_getmore_foot);
        footerContainer.setOnClickListener(new LoadMoreClickListener(this, listener));

        footerText = (TextView) footerView.findViewById(ResourceIds.id.ah_ui_core_getmore_tv);

        footerLottie = (LottieAnimationView) footerView.findViewById(ResourceIds.id.ah_ui_core_loadmore_refresh_lottie);

        updateFooter();

        removeOnScrollListener(scrollListener);
        scrollListener = new LoadMoreScrollListener(this, listener);
        addOnScrollListener(scrollListener);
    }

    /**
     * 禁用加载
     */
    public void disableLoadMore() {
        loadMoreEnabled = false;
        removeFooter();
        removeOnScrollListener(scrollListener);
    }

    /**
     * Cancels any pending timeout, then either removes the footer when the list is empty or shows
     * the pending state and records that a load is in progress.
     */
    public void startLoadMore() {
        handler.removeMessages(1);

        if (getItemCount() == 0) {
            removeFooter();
            return;
        }

        autoLoad = false;
        updateFooter();
        showPending();
        loadingMore = true;
    }

    /**
     * The footer becomes the clickable ready state when loadingMore is still true, meaning
     * startLoadMore ran and no scheduleNoMore followed. Otherwise the footer is only hidden, and
     * loadingMore is not cleared here.
     */
    public void finishLoadMore() {
        handler.removeMessages(1);

        if (getItemCount() == 0) {
            removeFooter();
            return;
        }

        autoLoad = true;
        if (loadingMore) {
            updateFooter();
            showReady();
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载中，30秒后恢复为可点击加载
     */
    final void resetTimeout() {
        // Message 1 is queued for 30,000 ms later before the empty check, so it is scheduled even
        // when the footer is then removed. startLoadMore, finishLoadMore and scheduleNoMore cancel
        // it.
        handler.sendEmptyMessageDelayed(1, 30 * 1000);

        if (getItemCount() == 0) {
            removeFooter();
            return;
        }

        updateFooter();
        showLoading();
    }

    public void markNoMore() {
        scheduleNoMore(true);
    }

    /**
     * Cancels the timeout, clears both flags and posts a NoMoreRunnable to the main handler, so
     * the no-more step runs on a later pass of the loop rather than inside this call.
     */
    public void scheduleNoMore(boolean showNoMoreView) {
        handler.removeMessages(1);

        if (getItemCount() == 0) {
            removeFooter();
            return;
        }

        autoLoad = false;
        loadingMore = false;
        handler.post(new NoMoreRunnable(this, showNoMoreView));
    }

    public void updateFooter() {
        // Has no effect until setupLoadMore has created footerView.
        if (footerView != null) {
            Adapter adapter = getAdapter();
            // Visibility follows the adapter. With no adapter, or with zero items, the footer is
            // hidden but stays attached.
            if (adapter != null && adapter.getItemCount() != 0) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                // handle not show footer
                footerView.setVisibility(View.GONE);
            }

            if (!footerAdded) {
                addFooterView(footerView);
                footerAdded = true;
            }
        }
    }

    public void removeFooter() {
        if (footerAdded) {
            removeFooterView(footerView);
            footerAdded = false;
        }
    }

    /**
     * Returns true only when the first visible position is 0 and the last is itemCount - 1. With 8
     * items and positions 0..7 on screen the result is true, and with 0..5 it is false. With an
     * empty adapter both finders return -1, so the first check fails and the result is false. An
     * adapter must be set whenever the layout manager is one of the handled types, and any other
     * layout manager yields false.
     */
    public boolean isAllVisible() {
        LayoutManager layoutManager = getLayoutManager();
        int firstVisibleItem = 0;
        int lastVisibleItem = 0;
        int totalItemCount = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            totalItemCount = getAdapter().getItemCount();
            if (firstVisibleItem == 0 && lastVisibleItem == totalItemCount - 1) {
                return true;
            }
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
            totalItemCount = getAdapter().getItemCount();
            if (firstVisibleItem == 0 && lastVisibleItem == totalItemCount - 1) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Only span 0's first and last positions are compared. For example, last positions [7,
            // 6] with 8 items count as fully visible.
            int[] firstVisibleItemPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            int[] lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            firstVisibleItem = 0;
            lastVisibleItem = 0;
            totalItemCount = getAdapter().getItemCount();

            if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
                firstVisibleItem = firstVisibleItemPositions[0];
            }
            if (lastVisibleItemPositions != null && lastVisibleItemPositions.length > 0) {
                lastVisibleItem = lastVisibleItemPositions[0];
            }
            if (firstVisibleItem == 0 && lastVisibleItem == totalItemCount - 1) {
                return true;
            }
        }
        return false;
    }

    public void showLoading() {
        // footerContainer is non-null only after setupLoadMore, which sets footerView,
        // footerLottie and footerText in the same call, so those fields are used here without
        // their own checks.
        if (footerContainer != null) {
            footerContainer.setClickable(false);
            footerView.setVisibility(View.VISIBLE);
            // 用这个显示转圈圈
            footerLottie.setVisibility(View.VISIBLE);
            footerText.setText("正在加载");
        }
    }

    public void showReady() {

        if (footerContainer != null) {
            footerContainer.setClickable(true);
            footerView.setVisibility(View.VISIBLE);
            // 隐藏转圈圈，显示点击加载更多文字
            footerLottie.setVisibility(View.GONE);
            footerText.setText("点击加载更多");
        }
    }

    /**
     * Pending differs from ready only in keeping the spinner visible while the footer still
     * accepts taps.
     */
    public void showPending() {

        if (footerContainer != null) {
            footerContainer.setClickable(true);
            footerView.setVisibility(View.VISIBLE);
            // 显示转圈圈和点击加载更多文字
            footerLottie.setVisibility(View.VISIBLE);
            footerText.setText("点击加载更多");
        }
    }

    /**
     * Always switches the footer to its no-more look first. The flag then decides whether the
     * footer stays attached through updateFooter or is detached through removeFooter.
     */
    public void showNoMore(boolean showNoMoreFooter) {
        if (footerContainer != null) {
            // 隐藏转圈圈
            footerLottie.setVisibility(View.GONE);
            footerText.setText("没有更多内容了");

            footerContainer.setClickable(false);
            if (showNoMoreFooter) {
                updateFooter();
            } else {
                removeFooter();
            }
        }
    }

    /**
     * Wraps the current footerView in a new LoadMoreView on each call, and before setupLoadMore
     * the wrapped view is null.
     */
    public TMLoadMoreHelper.LoadMoreView getLoadMoreFooter() {
        return new TMLoadMoreHelper.LoadMoreView(footerView);
    }

    /**
     * Returns 0 when the layout manager has no children. For staggered grids the smallest span
     * value wins, starting from 65535, so spans [3, 1] give 1.
     */
    public int getFirstVisiblePosition() {
        int firstPosition = 0;
        int childCount = getLayoutManager().getChildCount();
        if (childCount == 0) {
            return firstPosition;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            if (firstPositions != null && firstPositions.length > 0) {
                int minFirstPositions = 65535;
                for (int pos : firstPositions) {
                    if (pos < minFirstPositions) {
                        minFirstPositions = pos;
                    }
                }
                firstPosition = minFirstPositions;
            }
        }
        return firstPosition;
    }

    /**
     * Also returns 0 when there are no children. For staggered grids the largest span value is
     * taken with 0 as the floor, so [9, 12] gives 12 and spans that all report -1 give 0.
     */
    public int getLastVisiblePosition() {
        int endPosition = 0;
        int childCount = getLayoutManager().getChildCount();
        if (childCount == 0) {
            return endPosition;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            endPosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            endPosition = gridLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            if (lastPositions != null && lastPositions.length > 0) {
                int maxLastPositions = 0;
                for (int pos : lastPositions) {
                    if (pos > maxLastPositions) {
                        maxLastPositions = pos;
                    }
                }
                endPosition = maxLastPositions;
            }
        }
        return endPosition;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any Throwable from the base touch handling is printed, and returning true reports the
        // event as consumed.
        try {
            return super.onTouchEvent(ev);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // A Throwable from the base layout pass is printed and not rethrown, so this call always
        // returns normally.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setFooterVisibility(int v) {
        // Only VISIBLE, GONE and INVISIBLE are applied. Other values, and any call made before
        // setupLoadMore, are ignored.
        if (footerView != null && (v == View.VISIBLE || v == View.GONE || v == View.INVISIBLE)) {
            footerView.setVisibility(v);
        }
    }

}
