/*
 * Turns gestures into changes of the SlidingDownView's scroll position and flag fields. Taps set
 * resetPending. Vertical scrolls move the view within clampOffset's bounds and record their
 * direction in pullBound. A fast upward fling calls scrollToUpBound.
 */
package com.taobao.alijk.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SlidingDownGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SlidingDownView view;

    SlidingDownGestureListener(SlidingDownView view) {
        this.view = view;
    }

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		view.resetPending = true;
		return true;
	}

	/**
	 * 触摸滚动事件
	 * @param distanceX x轴方向移动的距离
	 * @param distanceY y轴方向移动的距离，比如从上到下是负数
	 * @return 是否消费该事件
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// 横向滑动
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
        		view.allowTouch = true;
        		return true;
        }
        view.allowTouch = false;
        // 以下执行的都是纵向手势操作
		if ((distanceY >= 0.000000) && (view.canDragUp())) {
			float targetY = view.getScrollY() + distanceY;
			targetY = view.clampOffset(targetY);
			view.scrollTo(view.getScrollX(), (int)targetY);
			view.dragging = true;
			// 记录上推还是下拉
			if (distanceY > 0) {
				view.pullBound = 1;
			} else if (distanceY < 0) {
				view.pullBound = 2;
			}
			return true;
		} else if ((distanceY <= 0.000000) && (view.canDragDown())) {
			float targetY = view.getScrollY() + distanceY;
			targetY = view.clampOffset(targetY);
			view.scrollTo(view.getScrollX(), (int)targetY);
			view.dragging = true;
			// 记录上推还是下拉
			if (distanceY > 0) {
				view.pullBound = 1;
			} else if (distanceY < 0) {
				view.pullBound = 2;
			}
			return true;
		} else {
			// 不能继续拖动，不消费事件
			return false;
		}
	}

	@Override
	public boolean onFling(MotionEvent e1,
						   MotionEvent e2,
						   float velocityX,
						   float velocityY
	) {
		// An upward fling has negative velocityY; e.g. with minFlingVelocity 100, velocityY must
		// be below -500 to trigger.
		if (view.minFlingVelocity * 5 < (-velocityY)) {
			// 向上快速滑动
			view.flinging = true;
			view.scrollToUpBound();
			return true;
		}

		return false;
	}
}
