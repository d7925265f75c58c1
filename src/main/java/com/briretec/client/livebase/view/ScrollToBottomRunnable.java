/*
 * Scrolls the chat box's list to its last row by selecting the adapter count minus one on the list
 * inside the refreshable wrapper.
 */
package com.briretec.client.livebase.view;

import com.tmall.wireless.ui.widget.TMListView;

class ScrollToBottomRunnable implements Runnable {
    final AHChatBoxView chatBox;

    ScrollToBottomRunnable(AHChatBoxView chatBox) {
        this.chatBox = chatBox;
    }

    @Override
    public void run() {
        TMListView contentListView = (TMListView) chatBox.centerList.getRefreshableView();
        contentListView.setSelection(chatBox.adapter.getCount() - 1);
    }
}
