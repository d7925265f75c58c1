/*
 * Runs a VerticalScrollTextView's text cycle from messages. Message 0 moves to the next text and
 * posts itself again after intervalMillis. Message 1 cancels pending moves, and message 2 shows
 * the text at the current index without moving on.
 */
package com.briretec.client.livebase.view;

import android.os.Handler;
import android.os.Message;

class ScrollTextHandler extends Handler {
    final VerticalScrollTextView switcher;
    final long intervalMillis;

    ScrollTextHandler(VerticalScrollTextView switcher, long intervalMillis) {
        this.switcher = switcher;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Example: with three texts and currentIndex -1, the first tick shows text 0, then
                // 1 and 2, and index 3 wraps to text 0 through the modulo. The repost happens even
                // when the list is empty, so the loop keeps ticking until message 1 arrives.
                if (switcher.texts.size() > 0) {
                    switcher.currentIndex++;
                    switcher.setText(switcher.texts.get(switcher.currentIndex % switcher.texts.size()));
                }
                //循环发送
                switcher.stillHandler.sendEmptyMessageDelayed(0, intervalMillis);
                break;
            // Only pending message 0 is dropped; a queued message 2 still runs.
            case 1:
                //暂停
                switcher.stillHandler.removeMessages(0);
                break;
            case 2:
                //显示第i个
                if (switcher.texts.size() > 0) {
                    // Java's % keeps the sign, so -1 % 3 would be -1; clamping to 0 first keeps
                    // the index valid for texts.get.
                    if (switcher.currentIndex < 0) {
                        switcher.currentIndex = 0;
                    }
                    switcher.setText(switcher.texts.get(switcher.currentIndex % switcher.texts.size()));
                }
                break;
        }
    }
}
