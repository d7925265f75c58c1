package com.handmark.pulltorefresh.library;

/**
 * Posted by scheduleNoMore: puts the footer in its no-more state.
 */
class NoMoreRunnable implements Runnable {
    private final TMRecyclerView view;
    private final boolean showNoMoreView;

    NoMoreRunnable(TMRecyclerView view, boolean showNoMoreView) {
        this.view = view;
        this.showNoMoreView = showNoMoreView;
    }

    @Override
    public void run() {
        view.showNoMore(showNoMoreView);
    }
}
