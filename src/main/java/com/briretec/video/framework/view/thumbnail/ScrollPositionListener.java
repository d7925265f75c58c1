/*
 * Reports the selected range from scroll position changes, but only once the list has moved more
 * than the 10 dp threshold since the last report.
 */
package com.briretec.video.framework.view.thumbnail;

import com.briretec.video.framework.view.ALHHorizontalListView;

class ScrollPositionListener implements ALHHorizontalListView.OnScrollPositionListener {
    final AbsVideoThumbView view;

    ScrollPositionListener(AbsVideoThumbView view) {
        this.view = view;
    }

    @Override
    public void onScrolled(int scrollState, int newScrollX) {
        float deltaX = newScrollX;
        if (Math.abs(deltaX - view.lastScrollX) > AbsVideoThumbView.scrollThreshold) {
            view.reportRangeFromScroll(true);
            view.lastScrollX = deltaX;
        }
    }
}
