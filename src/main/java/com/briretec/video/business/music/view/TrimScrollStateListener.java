/*
 * Scroll-state callback that drives the trim view's drag cycle: touch scrolling or fling starts
 * it, and returning to idle ends it.
 */
package com.briretec.video.business.music.view;

import com.briretec.video.framework.view.ALHHorizontalListView;

class TrimScrollStateListener implements ALHHorizontalListView.OnScrollStateChangedListener {

    final ALHMediaTrimBaseView trimView;

    TrimScrollStateListener(ALHMediaTrimBaseView trimView) {
        this.trimView = trimView;
    }

    @Override
    public void onScrollStateChanged(ALHHorizontalListView.OnScrollStateChangedListener.ScrollState scrollState) {
        // On idle the selection is refreshed, and `lastScroll` is zeroed so the position
        // listener's threshold restarts; then the view is deactivated and the release is reported.
        if (scrollState == ALHHorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE) {
            trimView.updateSelection(true, true);
            trimView.lastScroll = 0;
            trimView.setActive(false);
            trimView.notifyEndReleased();
            trimView.notifyActiveChanged(false);
        } else if (scrollState == ALHHorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL
                || scrollState == ALHHorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
            trimView.notifyActiveChanged(true);
            trimView.notifyDragBegan();
        }

        // The state is stored last, so the handlers above and the position listener compare
        // against the old state until this line runs.
        trimView.scrollState = scrollState;
    }
}
