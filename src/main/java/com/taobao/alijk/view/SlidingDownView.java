/*
 * Wraps one content view and lets it be dragged vertically by scrolling this layout. The Scroller
 * with the easing interpolator drives animated moves through computeScroll. Each scroll change
 * runs updateState and clampOffset. updateState sets state from the current offset, and
 * clampOffset sets the canDragUp and canDragDown flags against upBound, dragUpBound and
 * pullingBound. On release, state decides whether the view springs back to 0 or posts a runnable
 * when a dismiss listener is set. Touch events go to the gesture detector before the interception
 * logic runs.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import java.util.List;

/**
 * 可下滑的视图组件，以顶部为下拉边界<br/>
 * 下滑超过下拉边界时可通过DismissListener进行页面回退等操作<br/>
 */

public class SlidingDownView extends RelativeLayout {

    /** 页面回退(销毁)事件，可用于退出页面的处理 */
    public interface DismissListener{
    }
    /** 滚动监听器 */
    public interface ScrollListener {
    }

    /** 下滑上边界 */
    int upBound;
    /** 下拉边界 */
    int pullingBound;
    int pullBound;
    boolean canDragUp;
    boolean canDragDown;
    int minFlingVelocity;
    Scroller scroller;

    /** 可拖拽上滑的边界 */
    int dragUpBound;
    /**
     * Starts at 4 and is changed only by updateState, to 2, 3 or 5, according to the scroll
     * offset.
     */
    int state;
    @SuppressWarnings("unused")
    boolean flinging;

    DismissListener dismissListener;
    ScrollListener scrollListener;
    List<Object> scrollObservers;

    /** 为true时禁止向下拖动 */
    boolean scrollLocked;
    boolean pullingEnabled;
    /** 是否正在拖动中 */
    boolean dragging;
    Interpolator interpolator;
    /** 是否正在进行动画处理 */
    boolean animating;
    boolean resetPending;
    boolean allowTouch;
    int touchSlop;

    /** 是否允许滑动 */
    boolean slidingEnabled;
    View content;
    GestureDetector.SimpleOnGestureListener gestureListener;
    GestureDetector gestureDetector;

    /**
     * When false, onInterceptTouchEvent never intercepts, although it still handles a release.
     */
    private boolean interrupted = true;


    public SlidingDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }

    public SlidingDownView(Context context) {
        this(context, null);
    }

    public SlidingDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /** 初始化默认参数 */
    private void initDefaults() {
        // The Scroller uses this interpolator to ease every smoothScrollTo.
        interpolator = new QuinticEaseOutInterpolator(this);
        scroller = new Scroller(getContext(), interpolator);

        gestureListener = new SlidingDownGestureListener(this);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        canDragUp = true;
        canDragDown = true;
        scrollLocked = false;
        pullingEnabled = true;
        dragging = false;
        animating = false;
        slidingEnabled = true;
        resetPending = false;
        allowTouch = true;
        flinging = false;
        dragUpBound = 0;
        // 4 is the starting state; updateState never assigns it.
        state = 4;
        // Both thresholds come from ViewConfiguration and are scaled to the screen density.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
    }

    /** set content view
     * @param content 被嵌套的内容view
     */
    public void setContent(View content) {
        // replaceContent removes the earlier content first, so only one content view is held at a
        // time.
        replaceContent(content);
        addView(this.content);
    }

    /** 替换包含的视图*/
    private void replaceContent(View content) {
        if (this.content != null) {
            removeView(this.content);
        }
        this.content = content;
    }

    public View getContent(){
        return content;
    }

    /** 可向上拖动的边界，设置后会触发一次矫正
     */
    public void setDragUpBound(int val) {
        // Recomputes state and the drag flags at the current scroll position, so the new bound
        // applies without waiting for a scroll.
        dragUpBound = val;
        updateState(getScrollY());
        clampOffset(getScrollY());
    }

    final boolean canDragUp() {
        return canDragUp;
    }

    final boolean canDragDown() {
        // scrollLocked overrides canDragDown, so downward dragging stays off while it is set.
        return canDragDown && !scrollLocked;
    }

    /**
     * 设置上边界
     * @param val 上边界
     */
    public void setUpBound(int val) {
        upBound = val;
    }

    public int getUpBound(){
        return  upBound;
    }
    /**
     * 设置下拉边界
     * @param val 下拉边界
     */
    public void setPullingBound(int val) {
        pullingBound = val;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }
    public void setSlidingEnabled(boolean value) {
        slidingEnabled = value;
    }

    /** 平滑滚动 */
    public void smoothScrollTo(int newX, int newY, int speed) {
        // speed is passed to Scroller.startScroll as its duration in milliseconds.
        int oldX = getScrollX();
        int oldY = getScrollY();
        int dx = newX - oldX;
        int dy = newY - oldY;
        // A zero-distance move starts no animation, but still runs finishScroll so the animating
        // and flinging flags are reset.
        if (dx == 0 && dy == 0) {
            finishScroll();
            return;
        }
        animating = true;
        scroller.startScroll(oldX, oldY, dx, dy, speed);
        // invalidate schedules a redraw, and the redraw calls computeScroll, which steps the
        // animation.
        invalidate();
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollListener != null) {
            int prev = getScrollX();
            int curr = getScrollY();
        }
        super.scrollTo(x, y);
        if (scrollListener != null) {
            int prevX = getScrollX();
            int currX = getScrollY();
        }
    }

    @Override
    public void computeScroll() {
        // Ends the animation once the scroller reports no further offset. Otherwise it moves to
        // the current point and invalidates again, which keeps the frame loop going.
        if (scroller.isFinished() || !scroller.computeScrollOffset()) {
            finishScroll();
            return;
        }
        int oldX = getScrollX();
        int oldY = getScrollY();
        int x = scroller.getCurrX();
        int y = scroller.getCurrY();
        if (oldX != x || oldY != y) {
            scrollTo(x, y);
        }
        invalidate();
    }

    private void finishScroll() {
        if (animating) {
            // abortAnimation moves the scroller to its final position, so the scrollTo that
            // follows jumps straight to the end point.
            scroller.abortAnimation();
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            if (oldX != x || oldY != y) {
                scrollTo(x, y);
            }
        }
        animating = false;
        flinging = false;
    }

    final void scrollToUpBound() {
        // Animates over 300 ms to scrollY equal to upBound.
        smoothScrollTo(getScrollX(), upBound, 300);
    }

    /** 边界矫正，主要下滑上滑边界及回弹
     * @param scrollY 当前滚动位置
     * @return 返回矫正后的y坐标
     */
    public float clampOffset(float scrollY) {
        // Example: upBound 200 and dragUpBound 50 give a limit of 150. A scrollY of 180 returns
        // 150 and sets canDragUp to false. With pullingBound 250, a scrollY of -300 returns -250
        // and sets canDragDown to false. Both flags become true again only when the position is
        // inside both limits.
        int \u0394Y = upBound - dragUpBound;
        if (scrollY > \u0394Y) {
            scrollY = \u0394Y;
            canDragUp = false;
        } else if (-scrollY > pullingBound) {
            scrollY = -pullingBound;
            canDragDown = false;
        } else {
            canDragDown = true;
            canDragUp = true;
        }
        return scrollY;
    }

    private void updateState(int scrollY) {
        // offset is positive when the content is pulled down. Example with upBound 200 and
        // pullingBound 250: scrollY 50 gives offset -50 and state 3. scrollY -100 gives state 2,
        // and scrollY -300 gives state 5. An offset of -200 or lower matches no branch, so state
        // keeps its previous value.
        int offset = -scrollY;
        if (offset > -upBound && offset < 0) {
            state = 3;
        } else if (offset >= 0 && offset < pullingBound) {
            state = 2;
        } else if (offset >= pullingBound) {
            state = 5;
        }
    }

    public int getState(){
        return state;
    }


    /** 滚动位置变化时更新状态并矫正边界 */
    @Override
    protected void onScrollChanged(int curX, int curY, int oldX, int oldY) {
        super.onScrollChanged(curX, curY, oldX, oldY);
        // Recomputes the state before clamping. The clamped value is not applied to the scroll
        // here; only the drag flags change.
        updateState(curY);
        clampOffset(curY);
        if (scrollObservers != null) {
            for (Object scrollObserver : scrollObservers) {
            }
        }
    }

    /** 手指抬起时处理回弹或页面回退 */
    private boolean handleRelease() {
        boolean result;
        // Reports the gesture as consumed only when a drag is active, no reset is pending, and
        // allowTouch is false. Both resetPending and dragging are cleared either way.
        if (!resetPending && !allowTouch && dragging) {
            result = true;
        } else {
            if (resetPending) {
                resetPending = false;
            }
            result = false;
        }
        if (dragging) {
            dragging = false;
        }
        // A release in state 2 springs back to scrollY 0 over 300 ms.
        if (state == 2) {
            smoothScrollTo(getScrollX(), 0, 300);
        } else if (state == 5 && dismissListener != null) {
            // A release in state 5 posts a runnable only when a dismiss listener is set. Other
            // states start no movement.
            post(new SlidingDownEmptyRunnable(this));
        }

        return result;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With sliding disabled, touches pass to the children and the gesture detector sees none
        // of them.
        if (!slidingEnabled) {
            return false;
        }
        // The detector receives every event, even those this method does not intercept, so it
        // keeps a full gesture history.
        gestureDetector.onTouchEvent(event);
        boolean result = false;
        switch (event.getAction()) {
            // Action 1 is MotionEvent.ACTION_UP and action 2 is MotionEvent.ACTION_MOVE. A move is
            // intercepted only while dragging and not flinging.
            case 1:
                result = handleRelease();
                break;

            case 2:
                if (dragging && !flinging) {
                    result = true;
                    break;
                }
        }

        // When interrupted is false, the release handling has still run for its side effects, but
        // the result is dropped.
        if (interrupted)
            return result;
        else
            return false;
    }
    public void setInterrupted(boolean interrupted){
        this.interrupted = interrupted;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reads the masked action so a pointer index in the upper bits cannot hide the up event.
        // Every path returns false.
        int action = event.getActionMasked();
        gestureDetector.onTouchEvent(event);
        if (action == 1) {
            handleRelease();
            return false;
        }
        return false;
    }
}
