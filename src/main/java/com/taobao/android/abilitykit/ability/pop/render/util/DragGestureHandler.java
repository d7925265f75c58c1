/*
 * Drags a view vertically between two limits set by setHeights. interceptTouch records the down
 * point and starting offset, then claims the gesture once vertical travel passes a scaled touch
 * slop and exceeds horizontal travel, unless a child disallowed interception or isBlocked refuses.
 * handleTouch then tracks velocity and moves the view on MOVE. On UP or CANCEL, finishDrag picks a
 * target state, which settleTo passes to a SettleRunnable. The state and pendingRelease fields are
 * package-visible because SettleRunnable writes them.
 */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DragGestureHandler implements GestureHandler{
    int state; //0: idle 1: top 2 bottom 3 hidden 4 animating
    private float startTranslationY;
    private int fullHeight;
    private int viewHeight;
    private VelocityTracker velocityTracker;

    private float downX, downY;
    boolean dragging; //正在拖拽
    boolean disallowIntercept; // 用户申请不能再拦截GestureView内的事件

    /**
     * The container calls this with the minimum and then the full panel height, and it resets
     * state to 0. Example: 1000 and 1600 give a translation range of -600 to 1000.
     */
    public void setHeights(int fullHeight, int viewHeight) {
        state = 0;
        this.fullHeight = fullHeight;
        this.viewHeight = viewHeight;
    }

    @Override
    public boolean handleTouch(@NonNull MotionEvent e, @NonNull View view) {
        int action = e.getActionMasked();
        // Measured from the down point that interceptTouch stored, so that call has to come first
        // in each gesture.
        float dy = e.getRawY() - downY;

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                trackVelocity(e);
                if (dragging) {
                    applyTranslation(view, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    finishDrag(view, dy);
                    // Clearing the down point and the tracker makes the next gesture start fresh;
                    // a new tracker is obtained on its first MOVE.
                    downX = 0;
                    downY = 0;
                    velocityTracker = null;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean interceptTouch(@NonNull MotionEvent e, @Nullable View view) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = e.getRawY();
            downX = e.getRawX();
            startTranslationY = view.getTranslationY();
            dragging = false;
            // A child's disallow request lasts only until the next down event.
            disallowIntercept = false;

            return false;
        }

        float dy = e.getRawY() - downY;
        float dx = e.getRawX() - downX;
        if (disallowIntercept || isBlocked(view, dy)) {
            return false;
        }
        // The threshold is 0.8 times the system slop while the panel can still grow and state
        // isn't 1, and 5 times otherwise. With a slop of 8 px, that is 6.4 px versus 40 px.
        float tochSlop = viewHeight - fullHeight > 0 && state != 1 ? 0.8f : 5.0f;
        int mScaledTouchSlop = ViewConfiguration.get(view.getContext().getApplicationContext()).getScaledTouchSlop();
        if (Math.abs(dy) >= (mScaledTouchSlop * tochSlop) && Math.abs(dy) > Math.abs(dx)) {
            dragging = true;
            return true;
        }
        return false;
    }

    /**
     * 用户滚动到了滚动视图的顶部了，继续向下滚动，需要让底部弹窗隐藏
     *
     * 如果用户当前没有弹窗位于顶部，或向下滚动到顶部时，需要把控制权交给用户
     */
    private boolean isBlocked(@Nullable View view, float dy) {
        // Blocked means "don't intercept". That holds with no view or non-scrollable content, and
        // when the content can scroll by dy, reports its scroll as blocked, or its checker says it
        // is at the top. Otherwise, only an upward move in state 1 is blocked.
        if (null == view) {
            return true;
        }

        if (callback.isScrollable()) {
            if (callback.canScrollBy((int)dy) || callback.isScrollBlocked() || scrollChecker.isAtTop()) {
                return true;
            }
            return callback.canScrollBy((int)dy) || state == 1 && dy < 0;
        } else {
            return true;
        }
    }

    public void setDisallowIntercept(@Nullable View view, boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    private void trackVelocity(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    private int getMinTranslation() {
        return fullHeight - viewHeight;
    }

    private int getMaxTranslation() {
        return fullHeight;
    }

    private void applyTranslation(@NonNull View view, float dy) {
        // Clamped to the range from setHeights. With -600 to 1000 and a start offset of 0, dy 1200
        // gives 1000 and dy -800 gives -600.
        float tranY = Math.min(getMaxTranslation(), Math.max(getMinTranslation(), dy + startTranslationY));
        view.setTranslationY(tranY);
    }

    private float computeVelocity() {
        if (velocityTracker != null) {
            // A unit of 1000 gives pixels per second. With no tracked MOVE, the velocity is 0.
            velocityTracker.computeCurrentVelocity(1000);
            return velocityTracker.getYVelocity();
        }
        return 0;
    }

    private void finishDrag(@NonNull View view, float dy) {
        float yVelocity = computeVelocity();
        // A downward fling of at least 900 px/s, or a drag of a tenth of viewHeight, counts as
        // closing; with viewHeight 1600 that is 160 px.
        boolean shouldClose = (yVelocity >= 900f && dy > 0) || dy >= viewHeight * 0.10f;
        if (shouldClose) {
            if (!settling) {
                settleTo(3, view, yVelocity);
            } else {
                pendingRelease = true;
            }
        }

        if (dy < 0) {
            //向上
            settleTo(1, view, yVelocity);
        } else  if (1 == state) {
            settleTo(1, view, yVelocity);
        } else {
            //向下
            settleTo(2, view, yVelocity);
        }
    }

    private boolean settling;               // 是否正在自动到指定状态的动画
    boolean pendingRelease;         // 等待隐藏

    private void settleTo(final int targetState, @NonNull final View view, float velocity) {
        new SettleRunnable(this, view, targetState);
        // State 4 marks the settle in progress until SettleRunnable.run stores the target.
        state = 4;
    }


    @NonNull private ScrollChecker scrollChecker;
    @NonNull ScrollCallback2 callback;

    public interface ScrollCallback2 {
        boolean isScrollBlocked();

        boolean canScrollBy(int i);

        boolean isScrollable();
    }
}
