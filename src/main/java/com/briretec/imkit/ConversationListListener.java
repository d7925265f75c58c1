/*
 * Relays added, removed and refreshed conversation lists from the engine to every
 * ConversationListener registered on the wrapper, in registration order. Added and refreshed lists
 * first pass through addForcedConversations, so cids from the DuoCai platform are recorded and
 * persisted before listeners see them. Removals are only forwarded and never take cids out of the
 * forced set.
 */
package com.briretec.imkit;

import com.briretec.im.callback.ConversationListener;
import com.briretec.im.model.AHIMConversation;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.Iterator;

class ConversationListListener implements ConversationListener {
    final IMManagerWrapper wrapper;

    ConversationListListener(IMManagerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Callback for new conversations.
     *
     * @param ahimConversations the new conversations
     */
    @Override // com.briretec.im.callback.ConversationListener
    public void onConversations(ArrayList<AHIMConversation> ahimConversations) {
        LogFacade.warn(wrapper.logTag, "OnAddedConversations:" + (ahimConversations == null ? 0 : ahimConversations.size()));
        // Recording runs before fan-out, so isForced already answers for these cids when listeners
        // react.
        wrapper.addForcedConversations(ahimConversations, "OnAddedConversations");

        Iterator<ConversationListener> it = wrapper.conversationListeners.iterator();
        while (it.hasNext()) {
            it.next().onConversations(ahimConversations);
        }
    }

    /**
     * Callback for deleted conversations.
     *
     * @param ahimCids the deleted conversations id
     */
    @Override // com.briretec.im.callback.ConversationListener
    public void onRemoved(ArrayList<String> ahimCids) {
        // Removed ids stay in forcedCids, so a deleted conversation's cid remains forced until
        // logout clears the in-memory set.
        LogFacade.warn(wrapper.logTag, "OnRemovedConversations:" + (ahimCids == null ? 0 : ahimCids.size()));

        Iterator<ConversationListener> it = wrapper.conversationListeners.iterator();
        while (it.hasNext()) {
            it.next().onRemoved(ahimCids);
        }
    }

    /**
     * Callback for refreshed conversations.
     *
     * @param ahimConversations the changed conversations
     */
    @Override // com.briretec.im.callback.ConversationListener
    public void onUpdated(ArrayList<AHIMConversation> ahimConversations) {
        LogFacade.warn(wrapper.logTag, "OnRefreshedConversations:" + (ahimConversations == null ? 0 : ahimConversations.size()));
        // A refreshed conversation can newly come from the DuoCai platform, so it is recorded the
        // same way as an added one.
        wrapper.addForcedConversations(ahimConversations, "OnRefreshedConversations");

        Iterator<ConversationListener> it = wrapper.conversationListeners.iterator();
        while (it.hasNext()) {
            it.next().onUpdated(ahimConversations);
        }
    }

}
