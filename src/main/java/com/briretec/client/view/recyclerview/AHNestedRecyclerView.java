/*
 * A RecyclerView that only claims a move gesture once the tracked pointer has passed the touch
 * slop along an axis its layout manager can scroll. A drag that fails that test is left to the
 * children. Down and pointer-down events record the pointer id and its rounded position, and move
 * events measure from that position. Moves during an ongoing drag, and every other action, go
 * straight to the base RecyclerView handling. setScrollingTouchSlop keeps the local slop in step
 * with the base class.
 */
package com.briretec.client.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class AHNestedRecyclerView extends RecyclerView {
    /**
     * Rounded position of the active pointer at its last down or pointer-down event; move deltas
     * are measured from it and moves do not update it.
     */
    private int lastX;
    private int lastY;

    /**
     * Stays -1 until the first down event; if this id is not in a move event, findPointerIndex
     * gives a negative index and the intercept returns false.
     */
    private int activePointerId = -1;
    /**
     * Set after the RecyclerView constructor has run, so getContext() is available;
     * setScrollingTouchSlop may replace this value later.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();


    public AHNestedRecyclerView(Context context) {
        this(context, null);
    }

    public AHNestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AHNestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Any constant other than these two leaves touchSlop as it was.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = vc.getScaledPagingTouchSlop();
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(0);
                // Adding 0.5 before the cast rounds a non-negative coordinate to the nearest
                // pixel, so 10.6 becomes 11.
                lastX = (int) (e.getX() + 0.5f);
                lastY = (int) (e.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger takes over tracking, so the slop test follows the newest pointer.
                activePointerId = e.getPointerId(actionIndex);
                lastX = (int) (e.getX(actionIndex) + 0.5f);
                lastY = (int) (e.getY(actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);

                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - lastX;
                    final int dy = y - lastY;
                    boolean startScroll = false;
                    boolean canScrollHorizontal = false;
                    // With no layout manager, the code assumes vertical scrolling and no
                    // horizontal scrolling.
                    boolean canScrollVertical = true;
                    if (getLayoutManager() != null) {
                        canScrollHorizontal = getLayoutManager().canScrollHorizontally();
                        canScrollVertical = getLayoutManager().canScrollVertically();
                    }
                    // A horizontal move qualifies when it passes the slop and either dominates the
                    // vertical move or the list can also scroll vertically. With touchSlop 8, dx
                    // 20 and dy 30 on a horizontal-only list, dx passes the slop but is smaller
                    // than dy, so nothing starts and the gesture is left to the children.
                    if (canScrollHorizontal && Math.abs(dx) > touchSlop
                            && (Math.abs(dx) >= Math.abs(dy) || canScrollVertical)) {
                        startScroll = true;
                    }
                    if (canScrollVertical && Math.abs(dy) > touchSlop
                            && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontal)) {
                        startScroll = true;
                    }
                    if (startScroll) {
                        // Only after the slop test passes does the base class see this move and
                        // get the chance to claim the gesture.
                        return super.onInterceptTouchEvent(e);
                    }
                    return false;
                }else {
                    return super.onInterceptTouchEvent(e);
                }
            }
            default:
                break;
        }
        // Down, pointer-down, up, cancel and other actions still reach the base class, so it
        // records the same down state.
        return super.onInterceptTouchEvent(e);
    }
}
