/*
 * Minimal ChatContext for the message select screen. It exposes only the MessageSelectActivity as
 * the Android context and the activity's IM service as client, and returns null from every other
 * getter. MessageSelectPresenter passes it to the list model and the row adapter, so code reached
 * through it must cope with those null members.
 */
package com.briretec.consult.presenter;

import android.content.Context;

import com.briretec.consult.activity.MessageSelectActivity;
import com.briretec.im.AHIMServiceProvider;
import com.briretec.imkit.message.MessageSender;
import com.briretec.imuikit.action.PluginManager2;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.UserTagProvider;
import com.briretec.imuikit.chatlist.ViewProviderAdapter;
import com.briretec.imuikit.dx.CustomMgr;
import com.briretec.imuikit.chat.ChatViewCallback;
import com.briretec.imuikit.history.ImUploadHelper;
import com.briretec.imuikit.model.ConversationInfo;

class MessageSelectContext implements ChatContext {
    final MessageSelectActivity activity;
    final MessageSelectPresenter presenter;
    MessageSelectContext(MessageSelectPresenter presenter, MessageSelectActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public ChatViewCallback getExtensionProvider() {
        return null;
    }

    @Override
    public Context getContext() {
        // The adapter in MessageSelectPresenter inflates its rows with a LayoutInflater from this
        // activity.
        return activity;
    }

    @Override
    public AHIMServiceProvider getClient() {
        // Read from the activity on each call rather than cached here.
        return activity.getImService();
    }

    @Override
    public ConversationInfo getConversationInfo() {
        return null;
    }

    @Override
    public ImUploadHelper getMessageManager() {
        return null;
    }

    @Override
    public MessageSender getMessageSender() {
        return null;
    }

    @Override
    public PluginManager2 getRenderer() {
        return null;
    }

    @Override
    public CustomMgr getCustomMgr() {
        return null;
    }

    @Override
    public UserTagProvider getUserTagProvider() {
        return null;
    }

    @Override
    public ViewProviderAdapter getFeatureProvider() {
        return null;
    }
}
