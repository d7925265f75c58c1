/*
 * Adapts the IM client's conversation callbacks to the manager's registered listeners, passing
 * newly delivered conversations to each listener's onConversationsAdded. The removal and update
 * callbacks call no listener method.
 */
package com.briretec.consult;

import com.briretec.im.callback.ConversationListener;
import com.briretec.im.model.AHIMConversation;

import java.util.ArrayList;
import java.util.Iterator;

class ConversationListenerAdapter implements ConversationListener {
    final ConsultIMManager manager;

    ConversationListenerAdapter(final ConsultIMManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConversations(ArrayList<AHIMConversation> conversations) {
        // Walks the manager's live list with a raw iterator and casts each element, so only
        // conversation listener objects may be in that list.
        Iterator iterator = this.manager.listeners.iterator();

        while (iterator.hasNext()) {
            com.briretec.imkit.listener.ConversationListener listener = (com.briretec.imkit.listener.ConversationListener) iterator.next();
            listener.onConversationsAdded(conversations);
        }

    }

    @Override
    public void onRemoved(ArrayList<String> removedConvIds) {
        Iterator iterator = this.manager.listeners.iterator();

        while (iterator.hasNext()) {
            com.briretec.imkit.listener.ConversationListener listener = (com.briretec.imkit.listener.ConversationListener) iterator.next();
        }

    }

    @Override
    public void onUpdated(ArrayList<AHIMConversation> updated) {
    }
}
