package com.briretec.im;

import com.briretec.im.callback.Completion;
import com.briretec.im.callback.ConnectCallback;
import com.briretec.im.callback.MessageBatchCallback;
import com.briretec.im.callback.MessageCallback;
import com.briretec.im.callback.MessageListCallback;
import com.briretec.im.callback.NestedMessagesCallback;
import com.briretec.im.callback.RoundMessagesCallback;
import com.briretec.im.callback.SimpleCallback;
import com.briretec.im.callback.UploadCallback;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMMsgExtensionUpdateInfo;
import com.briretec.im.model.AHIMMsgLocalExtensionUpdateInfo;
import com.briretec.im.model.AHIMMsgReSendMessage;
import com.briretec.im.model.AHIMMsgSendMessage;
import com.briretec.im.model.AHIMMsgUserExtensionUpdateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息api
 */
public interface AHIMMessageApi {

    /**
     * 发送消息
     * @param message
     * @param callback
     * @param params
     */
    void sendMessage(AHIMMsgSendMessage message, UploadCallback callback, HashMap<String, String> params);

    /**
     * 重发消息
     * @param message
     * @param callback
     * @param params
     */
    void resendMessage(AHIMMsgReSendMessage message, UploadCallback callback, HashMap<String, String> params);

    /**
     * 撤回消息
     * @param cid
     * @param msgIds
     */
    void deleteMessages(AHIMCid cid, ArrayList<String> msgIds);

    /**
     * 更新消息扩展
     * @param update
     * @param callback
     */
    void updateExtension(AHIMMsgExtensionUpdateInfo update, ConnectCallback callback);

    /**
     * 更新用户扩展
     * @param update
     * @param callback
     */
    void updateUserExtension(AHIMMsgUserExtensionUpdateInfo update, ConnectCallback callback);

    /**
     * 更新本地扩展
     * @param update
     * @param callback
     */
    void updateLocalExtension(AHIMMsgLocalExtensionUpdateInfo update, SimpleCallback callback);

    /**
     * 标记已读
     * @param cid
     * @param msgIds
     */
    void markRead(AHIMCid cid, Map msgIds);

    /**
     * 查询消息
     * @param cid
     * @param msgId
     * @param callback
     */
    void queryMessage(AHIMCid cid, String msgId, MessageCallback callback);

    /**
     * 查询历史消息
     *
     * @param cid
     * @param params
     * @param startTime
     * @param limit
     * @param callback
     */
    void queryHistory(AHIMCid cid, Map params, long startTime, int limit, NestedMessagesCallback callback);

    /**
     * 同步历史消息
     * @param cid
     * @param param
     * @param syncTime
     * @param limit
     * @param callback
     */
    void syncHistory(AHIMCid cid, Map param, long syncTime, int limit, RoundMessagesCallback callback);

    /**
     * ack消息
     *
     * @param cid
     * @param domain
     * @param msgIds
     * @param callback
     */
    void ackMessage(AHIMCid cid, String domain, Map<String, String> msgIds, Completion callback);

    /**
     * Clears messages of conversation cid; no callback is taken, so completion or failure is not
     * reported to the caller.
     */
    void clearMessages(AHIMCid cid);

    /**
     * 释放
     */
    void release();


    /**
     * 添加消息监听器
     *
     * @param listener
     */
    void addMessageListener(MessageBatchCallback listener);

    /**
     * 删除消息监听器
     *
     * @param listener
     */
    void removeMessageListener(MessageBatchCallback listener);

    /**
     * 添加消息监听器
     *
     * @param listener
     */
    void addStatusListener(MessageListCallback listener);

    /**
     * 删除消息监听器
     *
     * @param listener
     */
    void removeStatusListener(MessageListCallback listener);


}
