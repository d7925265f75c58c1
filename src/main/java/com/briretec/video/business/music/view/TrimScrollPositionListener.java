/*
 * Scroll-position callback for the trim view's horizontal list, writing directly to
 * `ALHMediaTrimBaseView` fields.
 */
package com.briretec.video.business.music.view;

import com.briretec.video.framework.view.ALHHorizontalListView;

class TrimScrollPositionListener implements ALHHorizontalListView.OnScrollPositionListener {
    final ALHMediaTrimBaseView trimView;

    TrimScrollPositionListener(ALHMediaTrimBaseView trimView) {
        this.trimView = trimView;
    }

    @Override
    public void onScrolled(int i, int scrollX) {
        // While idle, every callback refreshes the selection and reports the scroll; otherwise the
        // first non-idle callback sends code 1093 once and sets `ready`.
        if (trimView.scrollState == ALHHorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE) {
            trimView.updateSelection(true, true);
            trimView.notifyScroll(scrollX);
        } else if (!trimView.ready && trimView.uiObserver != null) {
            trimView.uiObserver.handleAction(1093, null, null);
            trimView.ready = true;
        }

        // Throttling by distance reports scroll only after it moves more than `edgePadding` since
        // the last report; with `edgePadding` 10 and the last report at 0, x 15 reports.
        if (Math.abs(scrollX - trimView.lastScroll) > ALHMediaTrimBaseView.edgePadding) {
            trimView.notifyScroll(scrollX);
            trimView.lastScroll = scrollX;
        }
    }
}
