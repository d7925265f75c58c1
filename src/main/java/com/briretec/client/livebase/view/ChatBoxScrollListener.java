/*
 * Watches the chat list's scrolling in two ways. When a finger starts dragging the list, it posts
 * the same AHLiveChatBoxClicklEvent that a row tap posts. Every onScroll callback also records the
 * time through MessageThrottle.
 */
package com.briretec.client.livebase.view;

import android.widget.AbsListView;

import com.briretec.client.livebase.event.AHLiveChatBoxClicklEvent;
import com.briretec.client.livebase.message.MessageThrottle;

import de.greenrobot.event.EventBus;

class ChatBoxScrollListener implements AbsListView.OnScrollListener {
    final AHChatBoxView chatBox;

    ChatBoxScrollListener(AHChatBoxView chatBox) {
        this.chatBox = chatBox;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the start of a touch drag posts the event; the fling and idle transitions post
        // nothing.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            EventBus.getDefault().post(new AHLiveChatBoxClicklEvent());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This runs on every scroll callback while the list moves, so the recorded time follows
        // the latest scroll activity.
        MessageThrottle.recordTime();
    }
}
