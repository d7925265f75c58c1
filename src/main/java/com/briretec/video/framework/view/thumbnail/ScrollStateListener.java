/*
 * Maps list scroll states to strip events: when scrolling stops it reports the final range, resets
 * the scroll baseline and sends the stopped and drag-end events; touch scrolling or flinging sends
 * a drag-start event.
 */
package com.briretec.video.framework.view.thumbnail;

import com.briretec.video.framework.view.ALHHorizontalListView;

class ScrollStateListener implements ALHHorizontalListView.OnScrollStateChangedListener {
    final AbsVideoThumbView view;

    ScrollStateListener(AbsVideoThumbView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        if (scrollState == ScrollState.SCROLL_STATE_IDLE) {
            view.reportRangeFromScroll(true);
            // Resets the baseline ScrollPositionListener measures scroll distance from.
            view.lastScrollX = 0.0f;
            view.notifyScrollState(false);
            view.notifyLeftDragEnd();
            if (!view.hasScrolledOnce) {
                view.hasScrolledOnce = true;
            }
        } else if (scrollState == ScrollState.SCROLL_STATE_TOUCH_SCROLL
                || scrollState == ScrollState.SCROLL_STATE_FLING) {
            view.notifyDragStart();
        }
    }
}
