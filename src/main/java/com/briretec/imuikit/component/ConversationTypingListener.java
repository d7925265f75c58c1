/*
 * Relays typing events from the IM client to the owning component's indicator, filtering them by
 * conversation and by a global setting.
 */
package com.briretec.imuikit.component;

import com.briretec.im.AHIMConfigManager;
import com.briretec.im.callback.TypingListener;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.im.model.AHIMConversation;

import java.util.ArrayList;

class ConversationTypingListener implements TypingListener {

    final ConversationComponent owner;

    ConversationTypingListener(ConversationComponent conversationComponent) {
        this.owner = conversationComponent;
    }

    @Override
    public void onTyping(AHIMCid cid, AHIMConvTypingCommand command, AHIMConvTypingMessageContent content) {
        if (owner.content == null) {
            return;
        }
        // Events for other conversations are dropped: the chat context's current conversation id
        // must equal the event's cid.
        if (!owner.context.getConversationInfo().conversationId.equals(cid))
            return;

        // Even for the open conversation, nothing is shown unless the config manager's show-typing
        // flag is on.
        if (AHIMConfigManager.getInstance().isShowTypingEnabled()) {
            owner.content.showTyping(command, content);
        }
    }

    @Override
    public void onConversations(ArrayList<AHIMConversation> conversations) {

    }
}
