/*
 * Contract for a chat-room message service. Callers set a fetch limit, register listeners for
 * batches, state updates and new messages, load history or send messages, start background sync,
 * and call release when done. ChatRoomMsgService implements it.
 */
package com.briretec.im.chatroom;

import com.briretec.im.callback.MessageBatchCallback;
import com.briretec.im.callback.MessageListCallback;
import com.briretec.im.callback.NestedMessagesCallback;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMMsgSendMessage;

import java.util.HashMap;

public interface ChatRoomMsgCallback {
    void setLimit(int limit);

    void loadHistory(long cursor, int count, NestedMessagesCallback nestedMessagesCallback);

    void addBatchListener(MsgBatchListener msgBatchListener);

    void addStateListener(MessageBatchCallback messageBatchCallback);

    void addMsgListener(MessageListCallback messageListCallback);

    void sendMessage(AHIMMsgSendMessage aHIMMsgSendMessage, UploadCallback uploadCallback, HashMap<String, String> map);

    void release();

    void startSync();
}
