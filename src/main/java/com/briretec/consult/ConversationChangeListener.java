/*
 * Relays conversation update events from the IM client to each listener registered on the manager,
 * passing the same list to onConversationsUpdated; typing events are accepted and ignored.
 */
package com.briretec.consult;

import com.briretec.im.callback.TypingListener;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.im.model.AHIMConversation;
import com.briretec.imkit.listener.ConversationListener;

import java.util.ArrayList;
import java.util.Iterator;

class ConversationChangeListener implements TypingListener {
    final ConsultIMManager manager;

    ConversationChangeListener(final ConsultIMManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConversations(ArrayList<AHIMConversation> updated) {
        // Iterates the manager's live ArrayList, so a listener that adds or removes listeners
        // during this call makes the iterator throw ConcurrentModificationException.
        Iterator iterator = this.manager.listeners.iterator();

        while (iterator.hasNext()) {
            ConversationListener listener = (ConversationListener) iterator.next();
            listener.onConversationsUpdated(updated);
        }

    }

    /**
     * No action is taken for typing notifications.
     */
    @Override
    public void onTyping(AHIMCid cid, AHIMConvTypingCommand command, AHIMConvTypingMessageContent typingMessageContent) {
    }
}
