/*
 * Jumps the inner list to the position equal to the adapter's item count, which moves it to the
 * bottom.
 */
package com.briretec.imuikit.view.listview;

class ScrollToBottomTask implements Runnable {
    final ObservableTMPullToRefreshListView pullListView;

    ScrollToBottomTask(ObservableTMPullToRefreshListView pullListView) {
        this.pullListView = pullListView;
    }

    @Override
    public void run() {
        pullListView.listView.setSelection(pullListView.listView.getAdapter().getCount());
    }
}
