package com.briretec.im;

import com.briretec.im.callback.ConversationCallback;
import com.briretec.im.callback.ConversationListener;
import com.briretec.im.callback.ConversationsCallback;
import com.briretec.im.callback.EmptyCallbackG;
import com.briretec.im.callback.EmptyCallbackH;
import com.briretec.im.callback.EmptyCallbackI;
import com.briretec.im.callback.IdCallback;
import com.briretec.im.callback.TypingListener;
import com.briretec.im.model.AHIMCid;
import com.briretec.im.model.AHIMConvTypingCommand;
import com.briretec.im.model.AHIMConvTypingMessageContent;
import com.briretec.im.model.AHIMConversationFetchParam;
import com.briretec.im.model.AHIMUserId;

import java.util.Map;

/**
 * 会话api
 */
public interface AHIMConversationApi {
    /**
     * 拉取会话信息
     *
     * @param cid
     * @param callback
     */
    void fetchConversationInfo(AHIMCid cid, IdCallback callback);

    /**
     * 拉取会话列表
     *
     * @param cid
     * @param param
     * @param callback
     */
    void fetchConversationList(AHIMCid cid, AHIMConversationFetchParam param, ConversationCallback callback);

    /**
     * 同步会话列表
     * @param offset
     * @param limit
     * @param callback
     */
    void syncConversations(int offset, int limit, ConversationsCallback callback);

    /**
     * 设置输入状态
     *
     * @param cid
     * @param isTyping
     * @param callback
     */
    void setTypingState(AHIMCid cid, boolean isTyping, EmptyCallbackI callback);

    /**
     * 发送输入状态
     *
     * @param cid
     * @param receiver
     * @param command
     * @param data
     * @param callback
     */
    void sendTypingCommand(AHIMCid cid, AHIMUserId receiver, AHIMConvTypingCommand command, AHIMConvTypingMessageContent data, EmptyCallbackI callback);

    /**
     * 上报会话状态
     *
     * @param cid
     * @param convs
     * @param callback
     */
    void fetchMessageStatus(AHIMCid cid, Map convs, EmptyCallbackH callback);

    /**
     * 发送自定义消息
     *
     * @param cid
     * @param bizType
     * @param data
     * @param callback
     */
    void sendCustomMessage(AHIMCid cid, String bizType, Map data, Map<String, String> options, EmptyCallbackG callback);

    /**
     * 发送命令
     *
     * @param cid
     * @param bizType
     * @param data
     * @param callback
     */
    void sendCommand(AHIMCid cid, String bizType, Map data, EmptyCallbackH callback);

    /**
     * 删除会话
     *
     * @param cid
     * @param params
     */
    void deleteConversation(AHIMCid cid, Map params, EmptyCallbackH callback);

    /**
     * 添加类型监听器
     *
     * @param listener
     */
    void addConversationListener(TypingListener listener);

    /**
     * 删除类型监听器
     *
     * @param listener
     */
    void removeConversationListener(TypingListener listener);

    /**
     * 添加连接监听器
     *
     * @param listener
     */
    void addConnectionListener(ConversationListener listener);

    /**
     * 重置会话
     */
    void reset();
}
