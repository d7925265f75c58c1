// Stand-in for the SmartRefreshLayout library's layout: holds the content (and an optional header
// view above it); pulling the content down from its top past the header height, while refresh is
// enabled, starts a refresh the listener hears; finishRefresh() puts it back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableRefresh = true;
    private OnRefreshListener onRefreshListener;
    private RefreshHeader header;
    private RefreshState state = RefreshState.None;
    private final int touchSlop;
    private int headerHeight;
    private float downY;
    private boolean dragging;
    /** content offset per pixel of finger movement */
    private float dragRate = 0.5f;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    /** As in the library, a header declared in the layout among the children becomes the header. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RefreshHeader) {
                RefreshHeader declared = (RefreshHeader) getChildAt(i);
                removeViewAt(i);
                setRefreshHeader(declared);
                return;
            }
        }
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null && this.header.getView() != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        if (header != null && header.getView() != null) {
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
            header.getView().setTranslationY(-headerHeight);
            header.onInitialized(new RefreshKernel() {
                @Override
                public RefreshLayout getRefreshLayout() {
                    return SmartRefreshLayout.this;
                }
            }, headerHeight, headerHeight * 2);
        }
        return this;
    }

    public SmartRefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    /** Starts a refresh as if the content had been pulled. */
    public boolean autoRefresh() {
        if (state == RefreshState.Refreshing) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state != RefreshState.Refreshing) {
            return this;
        }
        if (header != null) {
            header.onFinish(this, true);
        }
        setState(RefreshState.RefreshFinish);
        moveContent(0);
        setState(RefreshState.None);
        return this;
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                return child;
            }
        }
        return null;
    }

    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null && header.getView() != null) {
            header.getView().setTranslationY(offset - headerHeight);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (header != null && old != newState) {
            header.onStateChanged(this, old, newState);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        moveContent(headerHeight);
        if (header != null) {
            header.onStartAnimator(this, headerHeight, headerHeight * 2);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableRefresh || state == RefreshState.Refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                boolean atTop = content == null || !content.canScrollVertically(-1);
                if (atTop && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        float offset = Math.max(0, (ev.getY() - downY) * dragRate);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveContent(offset);
                setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                if (header != null) {
                    header.onMoving(true, offset / headerHeight, (int) offset, headerHeight, headerHeight * 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (header != null) {
                    header.onReleased(this, headerHeight, headerHeight * 2);
                }
                if (offset >= headerHeight) {
                    startRefresh();
                } else {
                    moveContent(0);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }
}
