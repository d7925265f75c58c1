/*
 * Receives each prepared message batch for its LiveChatManager, strips recalled messages, clears
 * the manager's processing flag, then dispatches what remains.
 */
package com.briretec.client.livebase.message;

import com.briretec.im.model.AHIMMessage;

import java.util.ArrayList;

class MessageCallbackAdapter implements LiveChatManager.PreHandleCallback {
    MessageCallbackAdapter(LiveChatManager sender) {
        target = sender;
    }

    final LiveChatManager target;

    @Override
    public void onPrepared(ArrayList<AHIMMessage> message) {

        target.removeRecalled(message);

        target.processing = false;

        target.dispatchMessages(message);

    }
}
