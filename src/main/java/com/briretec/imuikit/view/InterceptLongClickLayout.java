/*
 * Watches this layout's touch gestures to raise a long press on the layout itself, even while
 * child views handle the touches. On each down it records the start point, resets both flags and
 * posts a runnable to run after a delay longer than the system long-press timeout. A move beyond
 * half the touch slop, an up, a cancel or an outside event removes that runnable and marks the
 * gesture cancelled. When longClickConsumed is set, those events are returned as handled without
 * reaching the children. The constructor's context must be an Activity.
 */
package com.briretec.imuikit.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class InterceptLongClickLayout extends RelativeLayout {
    /**
     * Computed once when the class loads: with a 500 ms system timeout the delay is (int)(500 ×
     * 1.5) = 750 ms.
     */
    private static int longPressDelay = (int) (ViewConfiguration.getLongPressTimeout() * 1.5);

    Activity activity;
    OnLongClickListener longClickListener;
    boolean longClickConsumed = false;
    boolean touchCancelled = false;
    int touchSlop;
    private Runnable longPressRunnable = new LongClickRunnable(this);
    int downX = 0;
    int downY = 0;


    public InterceptLongClickLayout(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public InterceptLongClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public InterceptLongClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        // Throws ClassCastException when the view is created with a context that is not an
        // Activity.
        activity = (Activity) context;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // The listener is only stored here and not passed to the superclass, so the view's
        // built-in long-press handling never receives it.
        longClickListener = listener;
    }

    /**
     * 1. 如果Down事件被消费，后面一直会调用dispatch方法，直到Down事件由于被子View消费
     * 2. 如果Down事件没有被消费，就不会调用dispatch方法.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // 重置状态
                touchCancelled = false;
                longClickConsumed = false;
                postDelayed(longPressRunnable, longPressDelay);
                break;
            case MotionEvent.ACTION_MOVE:
                // Both axes must reach half the slop, using integer division: with a slop of 16
                // the threshold is 8, so a move of 20 px in X but 3 px in Y stays false.
                boolean moveBigger = !(Math.abs(ev.getX() - downX) < touchSlop / 2)
                        && !(Math.abs(ev.getY() - downY) < touchSlop / 2);
                // Once the gesture is cancelled, further large moves are not handled again. An
                // in-range move keeps the pending runnable.
                if (!moveBigger || touchCancelled) {
                    break;
                }
                // 移动超出范围时与抬起、取消同样处理
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Stops the pending long-press runnable if it has not run yet.
                removeCallbacks(longPressRunnable);
                touchCancelled = true;
                // 只有长按事件发生后才消费本次手势事件
                if (longClickConsumed) {
                    // Returning here skips super.dispatchTouchEvent, so the children never see the
                    // end of a gesture that became a long press.
                    return true;
                }
                break;
        }
        boolean dispatched = super.dispatchTouchEvent(ev);
        // Down事件未被子View消费时，需要强制消费本次down事件
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !dispatched) {
            // 强制消费Down事件
            return true;
        }
        return dispatched;
    }

}
