/*
 * Reacts to batch state changes from the chat-room service. Only updated messages are acted on:
 * they go through the owner's nickname preparation and then to a PreHandleResultCallback. Added,
 * deleted and loaded batches are ignored here.
 */
package com.briretec.client.livebase.message;

import com.briretec.im.callback.MessageBatchCallback;
import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class ChatRoomMsgListener extends MessageBatchCallback {
    final LiveChatManager owner;

    ChatRoomMsgListener(LiveChatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdded(ArrayList<AHIMMessage> messages) {
    }

    @Override
    public void onUpdated(ArrayList<AHIMMessage> messages) {
        owner.preHandleMessages(messages, new PreHandleResultCallback(this));
    }

    @Override
    public void onDeleted(ArrayList<AHIMMessage> messages) {
    }

    @Override
    public void onLoaded(ArrayList<AHIMMessage> messages) {
    }
}
