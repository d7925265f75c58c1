package com.briretec.imuikit.chatpage;

import android.os.Handler;
import android.os.Looper;

import com.briretec.imuikit.component.BaseComponent;
import com.briretec.imuikit.component.ChatListComponent;
import com.briretec.imuikit.input.PanelSelectionListener;

/**
 * When an input panel (emoticons, features, keyboard) opens, the list is shrunk by it: once the
 * panel has been laid out (a short delay) the list scrolls to its last message.
 */
class DelayedStateListener implements PanelSelectionListener {
    static final long DELAY_MS = 200;
    final ChatPage page;
    private final Handler handler = new Handler(Looper.getMainLooper());

    DelayedStateListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onPanelSelected(int index) {
        handler.postDelayed(this::scrollToLast, DELAY_MS);
    }

    private void scrollToLast() {
        BaseComponent list = page.getChatListComponent();
        if (list instanceof ChatListComponent) {
            ((ChatListComponent) list).onLoadError();
        }
    }
}
