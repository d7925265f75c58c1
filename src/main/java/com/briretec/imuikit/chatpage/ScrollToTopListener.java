package com.briretec.imuikit.chatpage;

import com.briretec.imuikit.view.listview.ScrollViewCallbacks;

/**
 * A touch on the message list closes the keyboard, as chat screens do. setMessageListHandler
 * replaces it with the host's own callbacks.
 */
class ScrollToTopListener implements ScrollViewCallbacks {
    final ChatPage page;

    ScrollToTopListener(ChatPage page) {
        this.page = page;
    }

    @Override
    public void onScrollChanged() {
        if (page.inputComponent != null) {
            page.inputComponent.hideKeyboard();
        }
    }
}
