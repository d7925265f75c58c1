/*
 * A single offset moves both the content child and the right header, always through translationX.
 * The offset is 0 at rest and negative while the content is dragged. onInterceptTouchEvent decides
 * when a leftward drag starts, and onTouchEvent then updates the offset. On release it either pins
 * the offset at minus the header width and calls the callback, or springs back. applyOffset writes
 * the offset to both views, and onLayout reapplies it after each layout. While refreshing, new
 * drags are not taken until onRefreshComplete clears the flag.
 */
package com.briretec.client.view.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 横向刷新容器：内容滑到最右端后继续向左拖动，右侧露出刷新头；拖出的距离超过刷新头宽度时松手触发
 * RefreshCallback.onRightRefreshing，调用 onRefreshComplete 后收回。
 */
public class HorizontalRefreshLayout extends FrameLayout {
    /** setRefreshHeader 的位置参数：左侧 / 右侧 */
    public static final int START = 0;
    public static final int END = 1;

    private IRefreshHeader rightHeader;
    private View rightHeaderView;
    private RefreshCallback refreshCallback;
    /**
     * The system's scaled touch slop: the finger must move this far before the gesture is taken
     * from the child.
     */
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;
    private boolean refreshing;
    /**
     * Content shift in px, never above 0; for example, -60 means the content sits 60 px to the
     * left.
     */
    private float offset;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 只支持右侧（END）刷新头，其它位置忽略
     */
    public void setRefreshHeader(IRefreshHeader header, int position) {
        if (position != END || header == null) {
            return;
        }
        // Removes any earlier header view, so only one header is attached at a time.
        if (rightHeaderView != null) {
            removeView(rightHeaderView);
        }
        rightHeader = header;
        rightHeaderView = header.createView(this);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // END gravity puts the header at the right edge, and applyOffset then pushes it off-screen
        // by its own width until a drag reveals it.
        lp.gravity = android.view.Gravity.END;
        addView(rightHeaderView, lp);
    }

    public void setRefreshCallback(RefreshCallback callback) {
        this.refreshCallback = callback;
    }

    /**
     * The content is the first child that is not the header, so the header may be added before or
     * after it.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != rightHeaderView) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header's hidden position depends on its width, which is only known after layout, so
        // both translations are reapplied here.
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no header, or while a refresh holds the header open, touches go to the children as
        // usual.
        if (rightHeaderView == null || refreshing) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                View content = content();
                // The gesture is taken only when the finger has moved left past the slop and the
                // content cannot scroll further right. Normal scrolling therefore wins until the
                // content reaches its end.
                if (dx < -touchSlop && content != null && !content.canScrollHorizontally(1)) {
                    dragging = true;
                    // Resetting lastX at the point of intercept means the first move counts only
                    // the motion after the slop, so the content does not jump by the slop
                    // distance.
                    lastX = ev.getX();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            // Each move adds half the finger motion since the last event. Taking the min with 0
            // keeps the content from going right of its rest position. For example, a 40 px move
            // left from rest gives an offset of -20.
            case MotionEvent.ACTION_MOVE:
                // 阻尼：位移取手指移动的一半
                offset = Math.min(0, offset + (ev.getX() - lastX) / 2);
                lastX = ev.getX();
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // With a 100 px header, an offset of -100 or less (200 px of finger travel) starts
                // a refresh. A shorter drag, or a missing callback, springs back instead.
                if (rightHeaderView != null && -offset >= rightHeaderView.getWidth() && refreshCallback != null) {
                    refreshing = true;
                    // Pins the offset at exactly the header width, so the whole header stays
                    // visible while refreshing.
                    offset = -rightHeaderView.getWidth();
                    applyOffset();
                    refreshCallback.onRightRefreshing(this);
                } else {
                    onRefreshComplete();
                }
                return true;
            // Other actions, such as extra pointers, are consumed while dragging, so they do not
            // reach the content.
            default:
                return true;
        }
    }

    /**
     * 收回刷新头
     */
    public void onRefreshComplete() {
        // This also springs the views back after a short drag, so it resets the flag, the offset
        // and both translations together.
        refreshing = false;
        offset = 0;
        applyOffset();
    }

    private void applyOffset() {
        View content = content();
        if (content != null) {
            content.setTranslationX(offset);
        }
        if (rightHeaderView != null) {
            // The header's translation is its width plus the offset. At rest it equals the width,
            // which puts the header fully past the right edge; it reaches 0 when the offset is
            // minus the width.
            rightHeaderView.setTranslationX(rightHeaderView.getWidth() + offset);
        }
    }
}
