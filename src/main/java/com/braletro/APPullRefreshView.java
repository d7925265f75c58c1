/*
 * A pull-to-refresh container in which child 0 is the header supplied by the RefreshListener and
 * child 1 is the content, and moveDown shifts both together. dispatchTouchEvent feeds touches to a
 * GestureDetector whose onScroll drives the drag. On finger-up, release hands the distance to the
 * Flinger, which animates the pair back up by calling moveDown on each frame. mState carries the
 * drag, release and refresh phase across these calls. mMaxMargin, the measured header height,
 * separates the open zone from the over-pull zone that leads to a refresh. setRefreshListener must
 * run before pulling or autoRefresh, because mOverView comes from it.
 */
package com.braletro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.alipay.birdnest.api.FBOverView;

import java.util.ArrayList;

public class APPullRefreshView extends FrameLayout implements GestureDetector.OnGestureListener {
	/**
	 * CLOSE, OPEN and OVER are drag states chosen by the content offset, the *_RELEASE states hold
	 * while the Flinger animates, and REFRESH keeps the header pinned until refreshFinished.
	 */
	private static final byte STATE_CLOSE = 0;
	private static final byte STATE_OPEN = 1;
	private static final byte STATE_OVER = 2;

	private static final byte STATE_OPEN_RELEASE = 3;
	private static final byte STATE_OVER_RELEASE = 4;

	private static final byte STATE_REFRESH = 5;
	private static final byte STATE_REFRESH_RELEASE = 6;

	protected FBOverView mOverView;

	private GestureDetector mGestureDetector;
	private boolean mEnablePull = true;
	private byte mState;
	private int mLastY;
	/**
	 * Header height read after the first layout; content offsets up to it form the open zone, and
	 * anything beyond is the over zone.
	 */
	protected int mMaxMargin;

	private Flinger mFlinger;
	private RefreshListener mRefreshListener;

	public APPullRefreshView(Context context) {
		super(context);
		init();
	}

	public APPullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public APPullRefreshView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mGestureDetector = new GestureDetector(this);
		mFlinger = new Flinger();
	}

	/**
	 * Adds the header at index 0, which all layout and drag code treats as child 0, then reads its
	 * height after the next global layout and removes the observer so the read happens once.
	 */
	private void initListener() {
		mOverView = mRefreshListener.getOverView();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(mOverView, 0, params);
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						mMaxMargin = mOverView.getOverViewHeight();
						getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if(Math.abs(distanceX)>Math.abs(distanceY))
			return false;

		if (mRefreshListener != null && !mRefreshListener.canRefresh()) {
			return false;
		}

		final View firstChild = getChildAt(0);
		// The content is child 1, or that child's first child when it is an AdapterView, so a list
		// wrapped in a layout still gates the pull.
		View scrollableView = getChildAt(1);
		if (!(scrollableView instanceof AdapterView)) {
			View instanceView = ((ViewGroup) getChildAt(1)).getChildAt(0);
			if (instanceView instanceof AdapterView) {
				scrollableView = instanceView;
			}
		}

		if (scrollableView instanceof AdapterView<?>) {
			AdapterView<?> adapterView = (AdapterView<?>) scrollableView;
			boolean isFirstItemVisible = false;

			// A pull is allowed only when position 0 is the first visible item and its top is not
			// scrolled above the list edge.
			if (adapterView.getFirstVisiblePosition() == 0) {
				if (adapterView.getFirstVisiblePosition() == 0
						&& adapterView.getChildAt(0) != null
						&& adapterView.getChildAt(0).getTop() < 0) {
					isFirstItemVisible = false;
				} else {
					isFirstItemVisible = true;
				}
			}

			if (!isFirstItemVisible) {
				return false;
			}
		} else if (scrollableView.getScrollY()>0) {
			return false;
		}

		// 在刷新过程中不允许上滑
		if (mState == STATE_REFRESH && firstChild.getTop() > 0 && distanceY > 0) {
			return false;
		}

		// 在底部时不允许上滑
		if (getChildAt(1).getTop() <= 0 && distanceY > 0) {
			return false;
		}

		// 在回弹过程中不允许下滑
		if (mState == STATE_OPEN_RELEASE || mState == STATE_OVER_RELEASE
				|| mState == STATE_REFRESH_RELEASE) {
			return false;
		}

		// Damping: once the header is fully shown (top at or below the container top edge, i.e.
		// top >= 0), a 20 px move becomes 10 px; while the header is partly hidden, the full 20 px
		// is applied.
		int downDis = mLastY;
		// 如果第一个子控件top＞0,说明产生有阻尼效果的移动.
		if (firstChild.getTop() >= 0) {
			downDis = mLastY / 2;
		}

		moveDown(downDis, true);
		// distanceY is old minus new, so a 20 px downward drag stores 20 here, and that value is
		// applied on the next event.
		mLastY = (int) -distanceY;
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Example with mMaxMargin 100: bottom 160 sets OVER_RELEASE and animates up 60 px, and
	 * moveDown starts the refresh on entering the open zone; bottom 70 animates the whole 70 px
	 * closed. Without a listener the header always closes.
	 */
	private void release(int bottom) {

		if (mRefreshListener != null && bottom > mMaxMargin) {
			mState = STATE_OVER_RELEASE;
			mFlinger.recover(bottom - mMaxMargin);
		} else {
			mState = STATE_OPEN_RELEASE;
			mFlinger.recover(bottom);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		if (!mEnablePull) {
			return super.dispatchTouchEvent(e);
		}

		// Touches are dropped while the Flinger runs, so a new drag cannot fight the release
		// animation.
		if (!mFlinger.isFinished()) {
			return false;
		}
		final View firstChild = getChildAt(0);

		if (e.getAction() == MotionEvent.ACTION_UP
				|| e.getAction() == MotionEvent.ACTION_CANCEL || e.getAction() == MotionEvent.ACTION_POINTER_2_UP
                || e.getAction() == MotionEvent.ACTION_POINTER_3_UP) {
			// While refreshing, only the excess beyond mMaxMargin is released: bottom 140 with
			// mMaxMargin 100 calls release(40), and the header settles back at 100.
			if (firstChild.getBottom() > 0) {
				if (mState == STATE_REFRESH
						&& firstChild.getBottom() > mMaxMargin) {
					release(firstChild.getBottom() - mMaxMargin);
					return false;
				}
				if (mState != STATE_REFRESH) {
					release(firstChild.getBottom());
					return false;
				}
			}
		}

		boolean ret = mGestureDetector.onTouchEvent(e);
		// When the detector used the event, or a drag is in progress with the header showing,
		// children get ACTION_CANCEL so the list does not also scroll or click.
		if (ret || mState != STATE_CLOSE && mState != STATE_REFRESH) {
			if (firstChild.getBottom() != 0) {
				e.setAction(MotionEvent.ACTION_CANCEL);
				return super.dispatchTouchEvent(e);
			}
		}
		return ret || super.dispatchTouchEvent(e);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final View firstChild = getChildAt(0);
		View scrollableView = getChildAt(1);

		int bottom = scrollableView.getTop();
		// In refresh, header and content are pinned at mMaxMargin only when the list is at its
		// top; otherwise children 0 and 1 are not laid out in this pass.
		if (mState == STATE_REFRESH) {
			boolean canRefresh = false;
			if (scrollableView instanceof AdapterView) {
				AdapterView<?> adapterView = (AdapterView<?>) scrollableView;
                canRefresh = !(adapterView.getFirstVisiblePosition() != 0 || (adapterView.getFirstVisiblePosition() == 0 && adapterView.getChildAt(0) != null && adapterView.getChildAt(0).getTop() < 0));
			} else {
				View subView = ((ViewGroup) scrollableView).getChildAt(0);
				if (subView != null && subView instanceof AdapterView) {
					AdapterView<?> adapterView = (AdapterView<?>) subView;
                    canRefresh = !(adapterView.getFirstVisiblePosition() != 0 || (adapterView.getFirstVisiblePosition() == 0 && adapterView.getChildAt(0) != null && adapterView.getChildAt(0).getTop() < 0));
				} else {
                    canRefresh = true;
				}
			}

			if (canRefresh) {
				firstChild.layout(0, mMaxMargin - firstChild.getMeasuredHeight(), r, firstChild.getMeasuredHeight());
				scrollableView.layout(0, mMaxMargin, r, mMaxMargin + scrollableView.getMeasuredHeight());
			}
		} else {
			// Outside refresh, the header sits directly above the content's current top, so drag
			// offsets survive a relayout.
			firstChild.layout(0, bottom - firstChild.getMeasuredHeight(), r, bottom);
			scrollableView.layout(0, bottom, r, bottom + scrollableView.getMeasuredHeight());
		}

		for (int i = 2; i < getChildCount(); i++) {
			View view = getChildAt(i);
			view.layout(0, t, r, b);
		}
	}

	private boolean moveDown(int diff, boolean fromTouch) {
		final View firstChild = getChildAt(0);
		final View scrollableView = getChildAt(1);

		int top = scrollableView.getTop() + diff;


		// The pull ratio reaches the header only for touch moves and only once mMaxMargin has been
		// measured.
		if(mMaxMargin>0 && fromTouch) {
			mOverView.onPullto((double)top / mMaxMargin, mState);
		}

		// STATE_CLOSE
		if (top <= 0) {
			// Clamp example: content top 15 and diff -40 give top -25, so diff becomes -15 and the
			// content stops exactly at 0.
			if (top < 0) {
				diff = -scrollableView.getTop();
			}
			firstChild.offsetTopAndBottom(diff);
			scrollableView.offsetTopAndBottom(diff);

			if (mState != STATE_REFRESH) {
				mState = STATE_CLOSE;
			}
		}
		// STATE_OPEN
		else if (top <= mMaxMargin) {
			// The header's own state guards against repeats, so onOpen fires once per entry into
			// the open zone.
			if (mOverView.getState() != 1) {
				mOverView.onOpen();
				mOverView.setState( (byte) 1);
			}
			firstChild.offsetTopAndBottom(diff);
			scrollableView.offsetTopAndBottom(diff);

			if (fromTouch && mState != STATE_REFRESH) {
				mState = STATE_OPEN;
			} else if (top <= mMaxMargin && mState == STATE_OVER_RELEASE) {
				refresh();
			}
		}
		// STATE_OVER
		else if (mState != STATE_REFRESH){

			if (mOverView.getState() != 2) {
				mOverView.onOver();
				mOverView.setState( (byte) 2);
			}
			firstChild.offsetTopAndBottom(diff);
			scrollableView.offsetTopAndBottom(diff);

			if (fromTouch) {
				mState = STATE_OVER;
			}
		}

		invalidate();
		return true;
	}

	private void refresh() {
		if (mRefreshListener == null) {
			return;
		}
		mState = STATE_REFRESH;
		mOverView.onLoad();
		mOverView.setState( (byte) 3);
		mRefreshListener.onRefresh();
	}

	/**
	 * A visible header is animated closed through release, which replaces REFRESH_RELEASE with its
	 * own release state; a hidden header simply goes to CLOSE.
	 */
	public void refreshFinished() {
		final View firstChild = getChildAt(0);
		// 移动下拉view
		mOverView.onFinish();
		mOverView.setState( (byte) 4);
		if (firstChild.getBottom() > 0) {
			mState = STATE_REFRESH_RELEASE;
			release(firstChild.getBottom());
		} else {
			mState = STATE_CLOSE;
		}
	}

	public void setEnablePull(boolean b) {
		mEnablePull = b;
	}

	/**
	 * The listener must not be null, because initListener reads the new header from it.
	 */
	public void setRefreshListener(RefreshListener listener) {
		if (mOverView != null) {
			removeView(mOverView);
		}
		mRefreshListener = listener;
		initListener();
	}

	public RefreshListener getRefreshListener() {
		return mRefreshListener;
	}

	public void addTouchables(ArrayList<View> views){
		super.addTouchables(views);
		views.add(this);
	}

	/**
	 * Enters refresh and requests a layout so onLayout pins the header open; the listener's
	 * onRefresh is not called.
	 */
	public void autoRefresh() {
		mState = STATE_REFRESH;
		mOverView.onLoad();
		mOverView.setState( (byte) 3);
		requestLayout();
	}


	public interface RefreshListener {
		public void onRefresh();

		public boolean canRefresh();

		public FBOverView getOverView();
	}

	/**
	 * Animates the content upward with a Scroller, one moveDown per posted frame; its mLastY is
	 * separate from the outer field.
	 */
	private class Flinger implements Runnable {

		private Scroller mScroller;
		private boolean mIsFinished = true;
		private int mLastY;

		public Flinger() {
			mScroller = new Scroller(getContext());
		}

		public void run() {
			final Scroller scroller = mScroller;
			if (scroller.computeScrollOffset()) {
				// Example: recover(60) scrolls from 0 to 60 over 300 ms; at currY 20 the step is 0
				// - 20 = -20, which moves the content up 20 px.
				int diff = mLastY - scroller.getCurrY();
				moveDown(diff, false);
				mLastY = scroller.getCurrY();
				post(this);
			} else {
				mIsFinished = true;
				removeCallbacks(this);
			}
		}

		public void recover(int bottom) {

			// Non-positive distances leave isFinished true, so touch handling stays unblocked.
			if (bottom <= 0) {
				return;
			}
			removeCallbacks(this);
			mLastY = 0;
			mIsFinished = false;
			mScroller.startScroll(0, 0, 0, bottom, 300);
			post(this);
		}

		public boolean isFinished() {
			return mIsFinished;
		}
	}
}
