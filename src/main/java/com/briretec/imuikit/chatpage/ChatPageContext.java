/*
 * Gives components and helpers a ChatContext view of one ChatPage. Every getter except getContext
 * and getCustomMgr reads the page's fields or getters at call time. Their results therefore follow
 * later changes such as setConversationInfo, and they are null for fields the page's init has not
 * set yet.
 */
package com.briretec.imuikit.chatpage;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.briretec.im.AHIMServiceProvider;
import com.briretec.imkit.message.MessageSender;
import com.briretec.imuikit.action.PluginManager2;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ChatViewCallback;
import com.briretec.imuikit.chat.UserTagProvider;
import com.briretec.imuikit.dx.CustomMgr;
import com.briretec.imuikit.history.ImUploadHelper;
import com.briretec.imuikit.model.ConversationInfo;
import com.briretec.imuikit.chatlist.ViewProviderAdapter;

class ChatPageContext implements ChatContext {
    /**
     * Back-reference to the owning page, which creates this context in its constructor before its
     * init runs.
     */
    final ChatPage chatPage;
    final FragmentActivity activity;
    final CustomMgr customMgr;

    ChatPageContext(ChatPage page, FragmentActivity activity, CustomMgr customMgr) {
        this.chatPage = page;
        this.activity = activity;
        this.customMgr = customMgr;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public ConversationInfo getConversationInfo() {
        return chatPage.conversationInfo;
    }

    @Override
    public ChatViewCallback getExtensionProvider() {
        return chatPage.inputHelper;
    }

    @Override
    public ImUploadHelper getMessageManager() {
        return chatPage.messageExtras;
    }

    @Override
    public AHIMServiceProvider getClient() {
        // Goes through the page's lazy lookup, so it returns null when no IM manager matches the
        // page's user and cid.
        return chatPage.getImClient();
    }

    @Override
    public MessageSender getMessageSender() {
        return chatPage.messageSender;
    }

    @Override
    public PluginManager2 getRenderer() {
        return chatPage.pluginManager;
    }

    @Override
    public CustomMgr getCustomMgr() {
        return customMgr;
    }

    @Override
    public UserTagProvider getUserTagProvider() {
        return chatPage.pluginSet;
    }

    @Override
    public ViewProviderAdapter getFeatureProvider() {
        // getChatListComponent creates the list component on first use, and the bottom bar is
        // taken from that component.
        return chatPage.getChatListComponent() == null ? null : chatPage.getChatListComponent().getBottomBar();
    }
}
