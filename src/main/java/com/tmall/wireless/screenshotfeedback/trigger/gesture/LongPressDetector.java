/*
 * Detects a hold by exactly N pointers. When the Nth pointer lands, it records every pointer's
 * position and id and posts a delayed message on the main looper, and TimeoutHandler's callback
 * latches the held flag. Lifting, a cancel, a change in pointer count, or moving a recorded
 * pointer too far before the delay ends removes the pending message. Because the timer fires
 * between touch events, handleTouch reports the hold on the first event after the delay, and the
 * flag then stays set until the next ACTION_DOWN.
 */
package com.tmall.wireless.screenshotfeedback.trigger.gesture;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

public class LongPressDetector {
    /**
     * Delay between the Nth pointer landing and the hold firing; zero or less fires at once.
     */
    private long holdTimeMs;
    /**
     * Latched by onHoldTimeout and cleared only by the next ACTION_DOWN.
     */
    private boolean held;
    // per pointer: x, y, pointer id
    private int[][] pointerSnapshots;
    /**
     * True while a hold timer is pending for the current gesture.
     */
    private boolean tracking;
    private Handler handler;

    public LongPressDetector(int pointers, long millis) {
        pointerSnapshots = new int[pointers][3];
        holdTimeMs = millis;
        handler = new TimeoutHandler(this, Looper.getMainLooper());
    }

    public boolean handleTouch(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        int action = event.getActionMasked();
        // A new gesture clears the latch before anything else, so the first finger down starts
        // fresh.
        if (action == MotionEvent.ACTION_DOWN) held = false;
        if (held) {
            return held;
        }
        if (isDownAction(action, pointerCount)) {
            startHold(event);
        } else if (tracking) {
            if (isUpAction(action, pointerCount)) {
                cancelHold();
            } else if (isMoveAction(action, pointerCount)) {
                cancelIfMoved(event);
            }
        }
        return held;
    }

    private boolean isDownAction(int action, int pointerCount) {
        // The pointer count must match N exactly; for N greater than 1 only ACTION_POINTER_DOWN
        // qualifies, which is the event where the last needed finger lands.
        if (pointerSnapshots.length != pointerCount) return false;
        if (pointerCount > 1) {
            return MotionEvent.ACTION_POINTER_DOWN == action;
        } else {
            return action == MotionEvent.ACTION_DOWN;
        }
    }

    private boolean isMoveAction(int action, int pointerCount) {
        if (pointerSnapshots.length != pointerCount) return false;
        return MotionEvent.ACTION_MOVE == action;
    }

    private boolean isUpAction(int action, int pointerCount) {
        // An event with any other pointer count is treated as an up, so adding or lifting a finger
        // during the wait cancels it.
        if (pointerSnapshots.length != pointerCount) return true;
        return (MotionEvent.ACTION_UP == action) || (MotionEvent.ACTION_CANCEL == action);
    }

    private void cancelIfMoved(MotionEvent event) {
        if (hasMovedBeyondSlop(event)) {
            cancelHold();
        }
    }

    private boolean hasMovedBeyondSlop(MotionEvent event) {
        boolean moved = false;
        for (int[] snapshot : pointerSnapshots) {
            // Pointers are matched by id, because their indices can shift as other fingers go up
            // or down.
            int index = event.findPointerIndex(snapshot[2]);
            // The squared distance is compared with 600, so a move of about 24.5 pixels or more on
            // any recorded pointer cancels the hold.
            moved = distanceSquared(snapshot[0], snapshot[1], event.getX(index), event.getY(index))
                    > 600;
            if (moved) {
                break;
            }
        }
        return moved;
    }

    /**
     * Each axis difference is truncated to int before squaring: from (0,0) to (20.7,15.2) gives
     * 20*20 + 15*15 = 625.
     */
    public static final int distanceSquared(float srcX, float srcY, float destX, float destY) {
        int dx = (int) Math.abs(srcX - destX);
        int dy = (int) Math.abs(srcY - destY);
        return dx * dx + dy * dy;
    }

    private void startHold(MotionEvent event) {
        tracking = true;
        if (holdTimeMs <= 0) {
            // The hold fires on the same event, without recording pointers, so this call to
            // handleTouch already returns true.
            onHoldTimeout();
        } else {
            recordPointers(event);
            // Only message code 0 is used, so cancelHold's removeMessages(0) drops exactly this
            // timer.
            handler.sendEmptyMessageDelayed(0, holdTimeMs);
        }
    }

    private void recordPointers(MotionEvent event) {
        for (int pointer = 0; pointer < pointerSnapshots.length; pointer++) {
            pointerSnapshots[pointer][0] = (int) event.getX(pointer);
            pointerSnapshots[pointer][1] = (int) event.getY(pointer);
            pointerSnapshots[pointer][2] = event.getPointerId(pointer);
        }
    }

    private void cancelHold() {
        tracking = false;
        handler.removeMessages(0);
    }

    /**
     * Runs when the timer message arrives; the caller sees the result only on its next handleTouch
     * call.
     */
    final void onHoldTimeout() {
        cancelHold();
        held = true;
    }
}
