/*
 * Accessor contract that hands chat-page components what one conversation needs: the Android
 * context, conversation info, IM client, message sender, renderer, custom and tag helpers, and the
 * feature and extension providers. Only getDraftManager has a body: it defaults to
 * DraftManager.getInstance(), so implementers need not supply one.
 */
package com.briretec.imuikit.chat;

import android.content.Context;

import com.briretec.im.AHIMServiceProvider;
import com.briretec.imkit.message.MessageSender;
import com.briretec.imuikit.action.PluginManager2;
import com.briretec.imuikit.chatlist.ViewProviderAdapter;
import com.briretec.imuikit.dx.CustomMgr;
import com.briretec.imuikit.history.ImUploadHelper;
import com.briretec.imuikit.model.ConversationInfo;

public interface ChatContext {
    Context getContext();
    ConversationInfo getConversationInfo();
    ImUploadHelper getMessageManager();
    AHIMServiceProvider getClient();

    MessageSender getMessageSender();
    PluginManager2 getRenderer();
    CustomMgr getCustomMgr();
    UserTagProvider getUserTagProvider();

    ViewProviderAdapter getFeatureProvider();
    ChatViewCallback getExtensionProvider();

    default DraftManager getDraftManager() {
        return DraftManager.getInstance();
    }
}
