/*
 * Receives the local conversation list requested by loadLocalConversations and lets the wrapper
 * record forced cids from it. A failure is only logged and leaves the forced set unchanged.
 */
package com.briretec.imkit;

import com.briretec.im.callback.ConversationsCallback;
import com.briretec.im.model.AHIMConversation;
import com.briretec.im.model.AHIMError;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;

class LocalConversationsCallback extends ConversationsCallback {
    final IMManagerWrapper wrapper;

    LocalConversationsCallback(IMManagerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onConversations(ArrayList<AHIMConversation> conversations) {
        LogFacade.warn(wrapper.logTag, "readLocalConversations:" + (conversations == null ? 0 : conversations.size()));
        // No listeners are notified here; only the forced set and its persisted copy can change.
        wrapper.addForcedConversations(conversations, "readLocalConversations");
    }

    @Override
    public void onError(AHIMError error) {
        LogFacade.warn(wrapper.logTag, "readLocalConversations fail:" + error);
    }
}
