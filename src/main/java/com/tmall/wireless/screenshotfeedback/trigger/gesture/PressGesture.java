/*
 * Recognises a still press by an exact number of fingers held for a set time, fed one MotionEvent
 * at a time through onTouch. A start event with the expected pointer count records each finger's
 * position and id and posts a delayed message on the main-thread Handler. Tracking is cancelled,
 * and that message removed, if the pointer count changes, an up or cancel arrives, or a finger
 * drifts beyond the slop. If the message arrives first, the press counts as detected, and onTouch
 * returns true for every event until the next ACTION_DOWN starts a new gesture.
 */
package com.tmall.wireless.screenshotfeedback.trigger.gesture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 按压持续在屏幕上手势
 *
 */
public class PressGesture {

    /** 屏幕上的有效手指 */
    private int[][] mPointers;
    /** 是否已检测到 */
    private boolean mIsDetected;
    /** 是否已启动跟踪 */
    private boolean mIsTracking;
    /** 按压持续多久才算有效按压动作 */
    private long mPressDuration;
    /** 处理按压持续逻辑 */
    private Handler mHandler;

    public PressGesture(int fingerCount, long pressDuration) {

        // Each row holds one finger's start x, start y and pointer id, so the number of rows is
        // also the exact finger count the gesture requires.
        this.mPointers = new int[fingerCount][3];
        this.mPressDuration = pressDuration;

        // Bound to the main looper so the timeout runs onDetectPress on the UI thread, where touch
        // events normally arrive; message code 0 is the only one used.
        this.mHandler = new Handler(Looper.getMainLooper()) {

			public static transient IpChange $ipChange;

			@Override
			public void handleMessage(Message msg) {

				IpChange ipChange = $ipChange;
				if(ipChange != null){
					ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
					return;
				}

				if(msg.what == 0) {
					onDetectPress();
				}
			}

		};
    }

    public boolean onTouch(MotionEvent event) {
		IpChange ipChange = $ipChange;
		if(ipChange != null){
			return (boolean)ipChange.ipc$dispatch("onTouch.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
		}
        final int pointerCount = event.getPointerCount();
        final int actionMasked = event.getActionMasked();
        // A fresh ACTION_DOWN clears an earlier detection, so a detected press stays reported only
        // until the next gesture begins.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            mIsDetected = false;
        }

        // Once detected, later events are not examined and onTouch keeps returning true.
        if (mIsDetected) {
            return mIsDetected;
        } else if (isStartAction(actionMasked, pointerCount)) {
            onStartPress(event);
        } else if (mIsTracking) {
            if (isEndAction(actionMasked, pointerCount)) {
                cancelPress();
            } else if (isMoveAction(actionMasked, pointerCount)) {
                onMove(event);
            }
        }

        return mIsDetected;
    }

    /**
     * With 2 fingers, the start is the ACTION_POINTER_DOWN whose event already counts 2 pointers,
     * i.e. the second finger landing; with 1 finger it is the plain ACTION_DOWN.
     */
    private boolean isStartAction(int action, int pointerCount) {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			return (boolean)ipChange.ipc$dispatch("isStartAction.(II)Z", new Object[]{this, action, pointerCount});
		}

        if (mPointers.length != pointerCount) {
            return false;
        }

        if (pointerCount > 1) {
            return MotionEvent.ACTION_POINTER_DOWN == action;
        }

        return action == MotionEvent.ACTION_DOWN;
    }

    private boolean isMoveAction(int action, int pointerCount) {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			return (boolean)ipChange.ipc$dispatch("isMoveAction.(II)Z", new Object[]{this, action, pointerCount});
		}

        if (mPointers.length != pointerCount) {
            return false;
        }

        return action == MotionEvent.ACTION_MOVE;
    }

    /**
     * Any count other than the expected one ends the press, e.g. a third finger landing (3
     * pointers) or a move after one of two fingers lifted (1 pointer). ACTION_POINTER_UP with the
     * count still at 2 is neither an end nor a move and is ignored.
     */
    private boolean isEndAction(int action, int pointerCount) {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			return (boolean)ipChange.ipc$dispatch("isEndAction.(II)Z", new Object[]{this, action, pointerCount});
		}

        if (mPointers.length != pointerCount) {
            return true;
        }

        return MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action;
    }

    private void onMove(MotionEvent event) {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			ipChange.ipc$dispatch("onMove.(Landroid/view/MotionEvent;)V", new Object[]{this, event});
			return;
		}

        if (isOutOfSlop(event)) {
            cancelPress();
        }
    }

    private boolean isOutOfSlop(MotionEvent event) {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			return (boolean)ipChange.ipc$dispatch("isOutOfSlop.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
		}

        boolean result = false;
        for (int[] pointer : mPointers) {
            final int index = event.findPointerIndex(pointer[2]);
            // Each recorded finger is looked up by its saved pointer id rather than by index, and
            // its squared distance from its start is measured.
            final int slop = distanceSquare(pointer[0], pointer[1], event.getX(index), event.getY(index));
            // 平方距离超过600即视为移出范围
            result = slop > 600;
            // For example, offsets of 20 and 15 px give 625, which is over 600 and cancels;
            // offsets of 20 and 10 give 500 and keep tracking. The first finger past the limit
            // ends the loop.
            if (result) {
                break;
            }
        }
        return result;
    }
    /**
     * 求事件起始位置到终点位置的距离的平方
     *
     * @return 两点间距离的平方
     */
    public static final int distanceSquare(float startX, float startY, float endX, float endY) {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			return ((Number)ipChange.ipc$dispatch("distanceSquare.(FFFF)I", new Object[]{startX, startY, endX, endY})).intValue();
		}

        // The absolute offsets are truncated to int before squaring, so an offset of (3.7, 0)
        // counts as 9, not 13.69.
        int offsetX = (int) Math.abs(startX - endX);
        int offsetY = (int) Math.abs(startY - endY);
        //两点距离应为开根号 此处没处理  一定是符合 != 比较的大小 此处是平方结构的距离
        return offsetX * offsetX + offsetY * offsetY;
    }
    private void onStartPress(MotionEvent event) {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			ipChange.ipc$dispatch("onStartPress.(Landroid/view/MotionEvent;)V", new Object[]{this, event});
			return;
		}

        mIsTracking = true;
        // A zero or negative duration detects at once, without saving start positions or posting
        // the timer.
        if (mPressDuration <= 0) {
            onDetectPress();
        } else {
            saveInitialPointers(event);
            // Unless a cancel removes it first, message 0 fires after mPressDuration ms and marks
            // the press as detected.
            mHandler.sendEmptyMessageDelayed(0, mPressDuration);
        }
    }

    private void saveInitialPointers(MotionEvent event) {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			ipChange.ipc$dispatch("saveInitialPointers.(Landroid/view/MotionEvent;)V", new Object[]{this, event});
			return;
		}

        for (int i = 0, z = mPointers.length; i < z; i++) {
            mPointers[i][0] = (int) event.getX(i);
            mPointers[i][1] = (int) event.getY(i);
            mPointers[i][2] = event.getPointerId(i);
        }
    }

    private void cancelPress() {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			ipChange.ipc$dispatch("cancelPress.()V", new Object[]{this});
			return;
		}

        mIsTracking = false;
        // Removing the pending message is what stops a cancelled press from still being detected
        // when the delay runs out.
        mHandler.removeMessages(0);
    }

    private void onDetectPress() {

		IpChange ipChange = $ipChange;
		if(ipChange != null){
			ipChange.ipc$dispatch("onDetectPress.()V", new Object[]{this});
			return;
		}

        // cancelPress runs first to clear tracking and any pending message, so detection happens
        // once, and later events stop at the mIsDetected check until the next ACTION_DOWN.
        cancelPress();
        mIsDetected = true;
    }

	public static transient IpChange $ipChange;
}
