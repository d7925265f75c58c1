/*
 * Contract for the message data behind a chat view. The list methods return void and take no
 * callback, so their results must reach the page through a listener registered with setListener or
 * addStatusListener. Query, last-message and extension updates instead answer through their own IM
 * callback arguments.
 */
package com.briretec.imuikit.chat;

import com.briretec.im.callback.ConnectCallback;
import com.briretec.im.callback.MessageCallback;
import com.briretec.im.callback.MessageListCallback;
import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.im.callback.SimpleCallback;
import com.briretec.im.model.AHIMMsgLocalExtensionUpdateInfo;
import com.briretec.im.model.AHIMMsgUserExtensionUpdateInfo;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.model.DefaultShowStatus;

import java.util.Map;

/**
 * The chat page's message data service (MessageService): loads pages of messages into the
 * MessageLoadCallback and updates message extensions.
 */
public interface ChatViewCallback {
    /**
     * Registers a converter under a content type string.
     */
    void registerCardConverter(String msgContentType, MessageConverter cardConverter);

    void setShowStatus(DefaultShowStatus status);

    void reset();

    void addStatusListener(MessageListCallback listener);

    void listPreviousMessage(int size);

    void listNextMessage(int size);

    void listMessageFromMessageId(String messageId, int size, boolean includeStart);

    void listMessageFromNewest(int size);

    void setIsNotContinuousWithNow(boolean isNotContinuousWithNow);

    void setListener(MessageLoadCallback listener);

    void forceRefreshNewMessage();

    void getLastMessage(RoundMessagesCallback listener);

    void queryMessage(String messageId, MessageCallback messageCallback);

    /**
     * The two extension updates report back differently: the user extension through a
     * ConnectCallback, the local one through a SimpleCallback.
     */
    void updateUserExtension(AHIMMsgUserExtensionUpdateInfo info, ConnectCallback callback);

    void updateLocalExtension(AHIMMsgLocalExtensionUpdateInfo info, SimpleCallback callback);

    void release();

    /**
     * Takes a raw Map, so the compiler checks neither key nor value types; callers must match what
     * implementations expect.
     */
    void addExtensions(Map extensions);
}
