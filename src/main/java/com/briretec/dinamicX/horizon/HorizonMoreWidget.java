/*
 * Wraps the scroller view made by the base class in a HorizontalRefreshLayout that carries a
 * RefreshHeader, and writes the list's horizontal scroll offset into DataCache. a(Context) builds
 * the wrapper and seeds the cache entry with 0. a(Context, View) finds the RecyclerView inside the
 * wrapper, passes it to the base class, styles the header and attaches a ScrollListener. On each
 * scroll, that listener reads the event name and parameter from its host widget. The refresh
 * callback is a HorizonRefreshListener bound to this widget.
 */
package com.briretec.dinamicX.horizon;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briretec.client.view.horizontal.HorizontalRefreshLayout;
import com.briretec.dinamicX.R;
import com.briretec.dinamicX.cache.DataCache;
import com.briretec.dinamicX.util.ScreenUtils;
import com.briretec.dinamicX.view.RefreshHeader;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.br;

/**
 * 负责监听水平滚动并通知外部的 dxEvent
 */
public class HorizonMoreWidget extends DXScrollerLayout {

    private static final String TAG = "DXAHHorizonMoreWg";

    /**
     * The text and size passed to the header's setImageUrl; a size of zero or less falls back to
     * 30dp.
     */
    private int moreTextSize;
    private String moreText;
    /**
     * Applied as the header's width; a value of zero or less falls back to 50dp.
     */
    private int headerHeight;

    /**
     * Created in a(Context) and kept so a(Context, View) can restyle it; while it is null,
     * updateHeaderStyle does nothing.
     */
    private RefreshHeader refreshHeader;
    /**
     * 滚动事件参数
     */
    private String scrollEventParam;

    /**
     * 滚动事件名
     */
    private String scrollEventName;

    /**
     * One callback per widget instance, given to every refresh layout this node builds.
     */
    private final com.briretec.client.view.horizontal.RefreshCallback refreshListener =
            new HorizonRefreshListener(this);


    @Override
    public DXWidgetNode a(Object obj) {
        return new HorizonMoreWidget();
    }

    /**
     * Copies the base state and all five fields of this class from another HorizonMoreWidget; null
     * or any other node is ignored, base state included.
     */
    @Override
    public void a(DXWidgetNode baseWidget, boolean recursive) {
        if (baseWidget != null && baseWidget instanceof HorizonMoreWidget) {
            super.a(baseWidget, recursive);
            this.scrollEventParam = ((HorizonMoreWidget) baseWidget).scrollEventParam;
            this.scrollEventName = ((HorizonMoreWidget) baseWidget).scrollEventName;
            this.moreText = ((HorizonMoreWidget) baseWidget).moreText;
            this.moreTextSize = ((HorizonMoreWidget) baseWidget).moreTextSize;
            this.headerHeight = ((HorizonMoreWidget) baseWidget).headerHeight;
        }
    }

    /**
     * The base view becomes the full-width, wrap-content child of a new HorizontalRefreshLayout,
     * and the wrapper is returned in its place, so later calls receive the wrapper and not the
     * scroller.
     */
    @Override
    protected View a(Context context) {
        View view = super.a(context);
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        HorizontalRefreshLayout refreshLayout = new HorizontalRefreshLayout(context);
        refreshHeader = new RefreshHeader(context);
        refreshLayout.setRefreshHeader(refreshHeader, 1);
        refreshLayout.setRefreshCallback(refreshListener);
        refreshLayout.addView(view, contentLayoutParams);
        // Each newly built view starts its cache entry at offset 0, before any scroll is reported.
        DataCache.put(this.scrollEventName, this.scrollEventParam, 0);
        return refreshLayout;
    }

    /**
     * Keeps at most one ScrollListener per RecyclerView by storing it in the view's tag. When one
     * is already there, only its host is repointed, so a reused RecyclerView never gathers
     * duplicate listeners.
     */
    protected void attachScrollListener(@NonNull HorizonMoreWidget widget, @NonNull RecyclerView rv) {
        try {
            Object obj = rv.getTag(R.id.ah_dx_hscroll_recyclerview_scroll_istener);
            if (!(obj instanceof ScrollListener)) {
                ScrollListener listener = new ScrollListener();
                listener.host = widget;
                rv.addOnScrollListener(listener);
                rv.setTag(R.id.ah_dx_hscroll_recyclerview_scroll_istener, listener);
            } else {
                ((ScrollListener) obj).host = widget;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void a(Context context, View view) {
        // 从根视图中找到 RecyclerView
        RecyclerView recyclerView = findRecyclerView(view);
        // The base method receives the inner RecyclerView, or null if none is found, instead of
        // the wrapper.
        super.a(context, recyclerView);

        // Runs on every bind, so changed text, size and width values reach the header that already
        // exists.
        updateHeaderStyle();

        // 找到 RecyclerView 时监听其滚动进度
        if (recyclerView instanceof RecyclerView) {
            attachScrollListener(this, (RecyclerView) recyclerView);
        }
    }

    /**
     * Accepts the RecyclerView itself or the refresh wrapper. Only direct children of the wrapper
     * are searched, and the first RecyclerView found is returned; anything else yields null.
     */
    private RecyclerView findRecyclerView(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        } else if (root instanceof HorizontalRefreshLayout) {
            View child;
            HorizontalRefreshLayout parent = (HorizontalRefreshLayout) root;
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                child = parent.getChildAt(i);
                if (child instanceof RecyclerView) {
                    return (RecyclerView) child;
                }
            }
        }
        return null;
    }

    /**
     * For example, moreTextSize 0 and headerHeight 0 give text size dpToPx(30) and width
     * dpToPx(50); unset moreText becomes an empty string.
     */
    private void updateHeaderStyle() {
        if (refreshHeader == null) {
            return;
        }
        int defaultSize = ScreenUtils.dpToPx(30.0F);
        String text = TextUtils.isEmpty(moreText) ? "" : moreText;
        int size = moreTextSize > 0 ? moreTextSize : defaultSize;
        refreshHeader.setImageUrl(text, size);
        defaultSize = ScreenUtils.dpToPx(50.0F);
        size = headerHeight > 0 ? headerHeight : defaultSize;
        refreshHeader.setWidth(size);

    }

    @Override
    protected void a(Context context, View view, long l) {
        super.a(context, view, l);
    }

    @Override
    protected void a(int i, int i1) {
        super.a(i, i1);
    }

    @Override
    protected void a(boolean b, int i, int i1, int i2, int i3) {
        super.a(b, i, i1, i2, i3);
    }

    /**
     * Forwards only the inner RecyclerView; if none is found, the call is dropped.
     */
    @Override
    public void a(View view) {
        RecyclerView recyclerView = findRecyclerView(view);
        if (recyclerView == null) {
            return;
        }
        super.a((View) recyclerView);
    }

    /**
     * String properties selected by numeric id: scroll event parameter, scroll event name and more
     * text. Any other id goes to the base class.
     */
    @Override
    protected void a(long l, String s) {
        if (l == 3662002694248106642L) {
            this.scrollEventParam = s;
        } else if (l == 4824651350669055159L) {
            this.scrollEventName = s;
        } else if (l == -1459963435631874859L) {
            this.moreText = s;
        } else {
            super.a(l, s);
        }
    }

    /**
     * Integer properties selected by id: more text size and header height; other ids go to the
     * base class.
     */
    @Override
    public void a(long l, int i) {
        if (l == 5954203279920739492L) {
            this.moreTextSize = i;
        } else if (l == -8954512924944438643L) {
            this.headerHeight = i;
        } else {
            super.a(l, i);
        }
    }

    /**
     * 滚动事件监听器
     */
    private static class ScrollListener extends RecyclerView.OnScrollListener {

        /**
         * The widget whose name, parameter and m() are read on each scroll; attachScrollListener
         * replaces it when the RecyclerView is reused.
         */
        HorizonMoreWidget host;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (host == null) {
                return;
            }
            // The offset is read from the host through m() instead of being accumulated from dx.
            int contentOffset = host.m();

            Log.e(TAG, "contentOffset:" + contentOffset);
            String tmpName = host.scrollEventName;
            String tmpParam = host.scrollEventParam;

            // Both a name and a parameter are needed to form the cache key, so nothing is written
            // without them.
            if (TextUtils.isEmpty(tmpName) || TextUtils.isEmpty(tmpParam)) {
                return;
            }

            // The offset is stored converted from px to dp.
            DataCache.put(tmpName, tmpParam, ScreenUtils.pxToDp(contentOffset));
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }


    /**
     * Returns a new HorizonMoreWidget on each call and ignores the argument.
     */
    public static class HorizonMoreFactory implements br {

        @Override
        public DXWidgetNode a(Object o) {
            return new HorizonMoreWidget();
        }
    }

}
