/*
 * Relays conversation changes and typing events from the engine's conversation API to every
 * TypingListener the wrapper holds, in registration order. Changed lists first go to the wrapper's
 * addForcedConversations, so qualifying cids are recorded before any listener runs.
 */
package com.briretec.imkit;

import com.briretec.im.callback.TypingListener;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.im.model.AHIMConversation;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.Iterator;

class ConversationEventListener implements TypingListener {
    final IMManagerWrapper wrapper;

    ConversationEventListener(IMManagerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Callback for changed conversations.
     *
     * @param ahimConversations the changed conversations
     */
    @Override // com.briretec.im.callback.TypingListener
    public void onConversations(ArrayList<AHIMConversation> ahimConversations) {
        LogFacade.warn(wrapper.logTag, "OnConversationChange:" + (ahimConversations == null ? 0 : ahimConversations.size()));
        // Recording happens before fan-out, so isForced already reflects these conversations when
        // a listener queries it.
        wrapper.addForcedConversations(ahimConversations, "OnConversationChange");

        // Iterates the wrapper's own list directly, not a copy, so listeners are called in the
        // order they were added.
        Iterator<TypingListener> it = wrapper.conversationEventListeners.iterator();
        while (it.hasNext()) {
            it.next().onConversations(ahimConversations);
        }
    }

    /**
     * Callback for conversation event.
     */
    @Override // com.briretec.im.callback.TypingListener
    public void onTyping(AHIMCid cid, AHIMConvTypingCommand command, AHIMConvTypingMessageContent content) {
        LogFacade.warn(wrapper.logTag, "OnConvTypingEvent: cid=" + cid + ", command=" + command + ", type=" + content);

        // Typing events change no wrapper state and are only forwarded.
        Iterator<TypingListener> it = wrapper.conversationEventListeners.iterator();
        while (it.hasNext()) {
            it.next().onTyping(cid, command, content);
        }
    }
}
