package com.handmark.pulltorefresh.library;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Follows a ListenerScrollView after the finger lifts (message 1): while the position still moves
 * it checks again, and once it rests the tracked direction is cleared. Message 2 (a touch that did
 * not move) takes the current position.
 */
class ScrollHandler extends Handler {
    private static final long CHECK_DELAY_MS = 50;
    private final WeakReference<ListenerScrollView> viewRef;

    ScrollHandler(ListenerScrollView view) {
        super(Looper.getMainLooper());
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        ListenerScrollView view = viewRef.get();
        if (view == null) {
            return;
        }
        int current = view.getScrollY();
        if (msg.what == 1) {
            if (current != view.scrollOffset) {
                view.scrollOffset = current;
                sendMessageDelayed(obtainMessage(1), CHECK_DELAY_MS);
            } else {
                view.scrollDirection = 3;
            }
        } else if (msg.what == 2) {
            view.scrollOffset = current;
        }
    }
}
