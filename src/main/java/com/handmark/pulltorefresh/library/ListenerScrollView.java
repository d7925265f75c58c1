/*
 * Wraps ScrollView to record which way its content is scrolling and what stage the current touch
 * gesture is in. onTouchEvent stores the latest touch action, clears the handler's queued messages
 * on a press and posts message 1 on release. onScrollChanged reads that touch state to decide
 * whether to update scrollDirection, and posts message 2 when a scroll event leaves the offset
 * unchanged. Both methods write scrollY, and the posted messages go to handler, a ScrollHandler
 * built with this view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Extends ScrollView to allow an {@link ScrollListener} and tracks the touch
 * action and the scroll direction.
 */
public class ListenerScrollView extends ScrollView {

	private ScrollListener scrollListener;
	/**
	 * Last top scroll offset: set from t in onScrollChanged, and re-read from getScrollY() on each
	 * touch event while a listener is set.
	 */
	int scrollY;
	int scrollOffset;
	int ceilingScrollY = -1;
	int ceilingScrollStep = 6;
	// 1 while the scroll position grows, 2 while it shrinks, 3 before any scroll
	int scrollDirection = 3;

	private int previousScrollY;
	private int touchAction;

	Handler handler = new ScrollHandler(this);

	public interface ScrollListener {
	}

	public ListenerScrollView(final Context context) {
		super(context);
	}

	public ListenerScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ListenerScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets listener.
	 *
	 * @param scrollListener
	 */
	public void setOnScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setCeilingScrollY(int ceilingScrollY) {
		this.ceilingScrollY = ceilingScrollY;
	}

	public void setCeilingScrollStep(int ceilingScrollStep) {
		this.ceilingScrollStep = ceilingScrollStep;
	}

	public int getCeilingScrollY() {
		return ceilingScrollY;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		String oldTop = "onScrollChanged, new top: " + t + ", old top: " + oldt;
		String oldDirection = "onScrollChanged, mScrollDirection: " + scrollDirection;
		// Negative offsets never change the direction, and neither does scrolling that arrives
		// after ACTION_UP. Scrolling that continues after the finger lifts keeps the direction
		// from the gesture. Example: oldt 40, t 55 while touching gives direction 1.
		if (t >= 0 && oldt >= 0) {
			if (touchAction != MotionEvent.ACTION_UP) {
				if (oldt < t) {
					scrollDirection = 1;
				} else if (oldt > t) {
					scrollDirection = 2;
				} else {
					// An unchanged offset leaves the direction as it was and only sends message 2.
					handler.sendMessage(handler.obtainMessage(2));
				}
			}
		}
		previousScrollY = getScrollY();

		// A move against the tracked direction keeps the old position
		if ((scrollDirection == 1 && oldt > t)
				|| (scrollDirection == 2 && oldt < t)) {
			// Example: direction 1 with oldt 80 and t 70 stores 80 rather than the current offset.
			previousScrollY = oldt;
		}

		this.scrollY = t;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollListener != null) {
			scrollY = getScrollY();
		}
		String s = "onTouchEvent scrollY: " + scrollY;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchAction = MotionEvent.ACTION_DOWN;
			// A new press discards any messages still queued from the previous gesture.
			handler.removeCallbacksAndMessages(null);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move is tracked like a press
			touchAction = MotionEvent.ACTION_DOWN;
			break;
		case MotionEvent.ACTION_UP:
			touchAction = MotionEvent.ACTION_UP;
			handler.sendMessage(handler.obtainMessage(1));
			break;
		default:
			// Any other action, such as ACTION_CANCEL, is stored as is; because it is not
			// ACTION_UP, direction tracking in onScrollChanged stays active.
			touchAction = ev.getAction();
		}
		return super.onTouchEvent(ev);
	}
}
