/*
 * Gesture callbacks for one status tab. A confirmed single tap selects that tab's sessionStatus in
 * the home view. A double tap reaches the view's doubleTabListener only when this tab is already
 * the selected one.
 */
package com.taobao.ecoupon.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ChatStatusGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HomeChatStatusTabView statusTabView;
    final ChatStatusTabView.TabItem tabItem;

    ChatStatusGestureListener(HomeChatStatusTabView homeChatStatusTabView, ChatStatusTabView.TabItem tabItem) {
        this.statusTabView = homeChatStatusTabView;
        this.tabItem = tabItem;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        this.statusTabView.selectTab(this.tabItem.sessionStatus, true);
        return super.onSingleTapUp(motionEvent);
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        // A double tap on a tab that is not currently selected gets only the default handling,
        // with no listener call.
        if (this.statusTabView.sessionStatus != this.tabItem.sessionStatus) {
            return super.onDoubleTap(motionEvent);
        }
        if (this.statusTabView.doubleTabListener != null) {
            this.statusTabView.doubleTabListener.onDoubleTab(this.statusTabView.sessionStatus);
        }
        return super.onDoubleTap(motionEvent);
    }
}
