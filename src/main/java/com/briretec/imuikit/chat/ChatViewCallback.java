package com.briretec.imuikit.chat;

import com.briretec.im.callback.ConnectCallback;
import com.briretec.im.callback.MessageCallback;
import com.briretec.im.callback.MessageListCallback;
import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.im.callback.SimpleCallback;
import com.briretec.im.model.AHIMMsgLocalExtensionUpdateInfo;
import com.briretec.im.model.AHIMMsgUserExtensionUpdateInfo;
import com.briretec.imkit.listener.DoneCallback;
import com.briretec.imuikit.convert.MessageConverter;
import com.briretec.imuikit.model.DefaultShowStatus;

import java.util.Map;

/**
 * Extends DoneCallback, so implementers must also provide its methods.
 */
public interface ChatViewCallback extends DoneCallback {
    void setUnreadCount(int count);

    void loadRoundMessages(RoundMessagesCallback callback);
    void loadMessageList(MessageListCallback callback);
    void updateLocalExtension(AHIMMsgLocalExtensionUpdateInfo ext, SimpleCallback callback);
    void updateUserExtension(AHIMMsgUserExtensionUpdateInfo userExt, ConnectCallback callback);

    void loadMessages(MessageLoadCallback messageLoadCallback);
    void setShowStatus(DefaultShowStatus defaultShowStatus);
    void setConversationState(String fromeGActivity,int count, boolean flag);
    void sendMessage(String params, MessageCallback callback);
    /**
     * Converters are registered under a type string.
     */
    void registerConverter(String type, MessageConverter converter);

    /**
     * Takes a raw Map, so the compiler does not check its keys and values.
     */
    void updateParams(Map params);
    void setLoading(boolean loading);
    void refresh();

    /**
     * setPosition and scrollTo both take an int position. This interface does not check its range.
     */
    void setPosition(int position);
    void clear();
    void scrollTo(int position);
}
