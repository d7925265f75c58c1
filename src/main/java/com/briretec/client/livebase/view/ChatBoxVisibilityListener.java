/*
 * Copies a DelayDismissTextView's shown and hidden state into the chat box's compact flag: true
 * while the text is showing, false once it is hidden.
 */
package com.briretec.client.livebase.view;

class ChatBoxVisibilityListener implements DelayDismissTextView.OnStateChangedListener {
    final AHChatBoxView chatBox;

    ChatBoxVisibilityListener(AHChatBoxView chatBox) {
        this.chatBox = chatBox;
    }

    @Override
    public void onShown() {
        chatBox.compact = true;
    }

    @Override
    public void onHidden() {
        chatBox.compact = false;
    }
}
