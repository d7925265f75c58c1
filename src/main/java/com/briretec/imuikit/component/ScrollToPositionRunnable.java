/*
 * Delayed task from ChatListComponent that checks whether a refreshed row sits at the last visible
 * position and, if so, smooth-scrolls by the bottom child's height over 500 ms so it comes into
 * view; otherwise it does nothing.
 */
package com.briretec.imuikit.component;

import android.view.View;

import com.tmall.wireless.ui.widget.TMListView;

class ScrollToPositionRunnable implements Runnable {

    final ChatListComponent component;
    final int targetPosition;

    ScrollToPositionRunnable(ChatListComponent component, int targetPosition) {
        this.component = component;
        this.targetPosition = targetPosition;
    }

    @Override
    public void run() {
        int position2 = ((TMListView) component.listView.getRefreshableView()).getLastVisiblePosition();
        if (targetPosition == position2) {
            View bottomChild = ((TMListView) component.listView.getRefreshableView()).getChildAt(((TMListView) component.listView.getRefreshableView()).getChildCount() - 1);
            ((TMListView) component.listView.getRefreshableView()).smoothScrollBy(bottomChild.getHeight(), 500);
        }
    }
}
