/*
 * Image view the user can drag around inside a bounded area, with a short tap treated as a click.
 * On each move event, onTouchEvent shifts the view by the change in raw coordinates, clamps it
 * into 0..maxX and 0..maxY, and stores the result in the layout fields. Once any move has
 * happened, layout ignores the bounds its parent requests and reuses the stored ones, so the view
 * stays where it was dropped. onSizeDecided, called as the decode listener, resizes the view to
 * the decoded image at its current top-left corner.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.taobao.alijk.view.banner.DisplayUtils;

public class JKMoveGifView extends JkImageGifView implements JkImageGifView.DecodeListener {

	private int left;
	private int right;
	private int top;
	private int bottom;
	private int lastRawX;
	private int lastRawY;
	private int screenWidth;
	private int screenHeight;
	private int maxX;
	private int maxY;
	private int pressDownX;
	private int pressDownY;
	private int deltaX;
	private int deltaY;
	private int layoutLeft;
	private int layoutTop;
	private int layoutRight;
	private int layoutBottom;
	private boolean moving = false;

	public JKMoveGifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle, true);
		initCacheWithApp(context);
	}

	public JKMoveGifView(Context context) {
		this(context, null, 0);
	}

	public JKMoveGifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		// moving is set on the first move event and never cleared, so from then on every layout
		// pass uses the stored bounds.
		if (!moving) {
			super.layout(l, t, r, b);
		} else {
			super.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
		}
	}

	private void initCacheWithApp(Context context) {
		screenWidth = DisplayUtils.getScreenWidth(context);
		screenHeight = DisplayUtils.getScreenHeight(context);
		// The drag area defaults to the full screen in pixels until setLayoutMaxX or setLayoutMaxY
		// narrows it.
		maxX = screenWidth;
		maxY = screenHeight;
		setDecodeListener(this);
	}

	public void setLayoutMaxX(int maxX) {
		this.maxX = maxX;
	}

	public void setLayoutMaxY(int maxY) {
		this.maxY = maxY;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//记录触摸点坐标
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();

				pressDownX = lastRawX;
				pressDownY = lastRawY;
				break;
			case MotionEvent.ACTION_MOVE: {
				moving = true;
				deltaX = (int) event.getRawX() - lastRawX;
				deltaY = (int) event.getRawY() - lastRawY;

				Log.d("JkImageGifView", "getLeft(): " + getLeft() + ", getTop(): " + getTop()+ ", getRight(): " + getRight()+ ", getBottom(): " + getBottom());

					left = getLeft()+deltaX;
					top = getTop()+deltaY;
					right = getRight()+deltaX;
					bottom = getBottom()+deltaY;

				Log.d("JkImageGifView", "getWidth(): " + getWidth() + ", getHeight(): " + getHeight());

				// The left edge is clamped before the right. With maxX 1080 and width 200, a left
				// of 950 gives a right of 1150, which is clamped to right 1080 and left 880. A
				// view wider than maxX ends with a negative left, because the right clamp runs
				// last.
				if (left < 0 ) {
					left = 0;
					right = left+getWidth();
				}
				if (right > maxX) {
					right = maxX;
					left = right - getWidth();
				}
				if (top < 0) {
					top = 0;
					bottom = top+getHeight();
				}
				if (bottom > maxY) {
					bottom = maxY ;
					top = bottom - getHeight();
				}

				// 根据触摸的偏移量更新imageview的左上右下的位置，即重绘该图片
				layoutLeft = left;
				layoutTop = top;
				layoutRight = right;
				layoutBottom = bottom;
				// This calls the overridden layout; moving is already true, so the stored fields
				// are what get applied.
				layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
				Log.d("JkImageGifView", "Request Layout newLeft: "+left+", newtop: "+top+", newRight: "+right+", newBottom: "+bottom);

				//再次记录新坐标
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
			}
			break;
			case MotionEvent.ACTION_UP: {
				// Uses the total displacement since ACTION_DOWN. Down at (100,100) and up at
				// (105,105) gives about 7.07, which counts as a click. Up at (106,108) gives
				// exactly 10.0, which does not.
				deltaX = (int) event.getRawX() - pressDownX;
				deltaY = (int) event.getRawY() - pressDownY;

				if (distance(deltaX, deltaY) < 10) {
					performClick();
				}
			}
			break;
		}
		// Consuming every event, ACTION_DOWN included, keeps the move and up events of the gesture
		// coming to this view.
		return true;
	}

	@Override
	public void onSizeDecided(int width, int height) {
		// Keeps the top-left corner and sets right and bottom from the decoded size. The new
		// bounds are copied into the layout fields so the overridden layout keeps them after a
		// drag.
		setLeft(getLeft());
		setTop(getTop());
		setRight(getLeft() + width);
		setBottom(getTop() + height);
		layoutLeft = getLeft();
		layoutTop = getTop();
		layoutRight = getRight();
		layoutBottom = getBottom();
		layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
	}

	public double distance(int deltaX, int deltaY) {
		// Straight-line distance in pixels between the press-down and release points.
		return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
	}

}
