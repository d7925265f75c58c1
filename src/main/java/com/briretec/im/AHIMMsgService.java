package com.briretec.im;

import com.briretec.im.interfaces.AHIMMsgChangeListener;
import com.briretec.im.interfaces.AHIMMsgListPreviousMsgsListener;
import com.briretec.im.interfaces.AHIMMsgListener;
import com.briretec.im.interfaces.AHIMMsgSendMsgListener;
import com.briretec.im.model.AHIMMsgReSendMessage;
import com.briretec.im.model.AHIMMsgSendMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * \~chinese
 * IM消息服务
 *
 *
 */
public interface AHIMMsgService {

    /**
     * 最大游标
     */
    public static final long AIM_MAX_MSG_CURSOR = -1;

    /** 注册消息监听器
     * @param pListener 消息监听器
     */
    void AddMsgListener(AHIMMsgListener pListener); //注册消息监听

    /** 注销消息监听器
     * @param pListener 消息监听器
     */
    void RemoveMsgListener(AHIMMsgListener pListener);

    /** 注册消息监听器
     * @param pListener 消息改变监听器
     */
    void AddMsgChangeListener(AHIMMsgChangeListener pListener);

    /** 注销消息监听器
     * @param pListener 消息改变监听器
     */
    void RemoveMsgChangeListener(AHIMMsgChangeListener pListener); //注销消息改变监听

    /** 发送消息
     * @param pMsg 消息
     * @param pMsgListener 消息发送回调函数 可以为Null。回调函数中的消息数据内容和 AIMMessage 中内容有可能不一致，请以回调函数返回的消息内容为准,pListener可以为空
     * @param pContext 消息发送请求上下文（包含UTDID、ISV、MsgUtdid ）
     */
    void SendMessage(AHIMMsgSendMessage pMsg, AHIMMsgSendMsgListener pMsgListener, HashMap<String, String> pContext);
    
    /** 重发消息
     * @param pMsg 消息
     * @param pMsgListener 消息发送回调函数 可以为Null。回调函数中的消息数据内容和 AIMMessage 中内容有可能不一致，请以回调函数返回的消息内容为准
     * @param pContext 消息发送请求上下文（包含UTDID、ISV、MsgUtdid 、MessageId(必传)）
     */
    void ResendMessage(AHIMMsgReSendMessage pMsg, AHIMMsgSendMsgListener pMsgListener, HashMap<String, String> pContext);

    /** 获取历史消息
     * @param pClientId 会话ID
     * @param pContext 消息发送请求上下文（包含UTDID、ISV、MsgUtdid ）
     * @param pMaxCursor 游标位置,AIM_MAX_MSG_CURSOR 表示最大游标,第一次获取最新时填入AIM_MAX_MSG_CURSOR，其余填入上次返回消息回调中 maxCursor 或者最近一条消息的cursor的值
     * @param pListener 获取消息回调函数,不可为空
     */
    void ListPreviousMsgs(String pClientId, Map pContext, long pMaxCursor, int pFetchCount, AHIMMsgListPreviousMsgsListener pListener);

    /**
     * 强制刷新接口。
     * 默认接入方应该自动在通道变化时，调用刷新接口。离线时，无论之间有没有主动调用过刷新接口，在长链接恢复后，SDK内部都会自动拉取一次离线消息，并触发 resume-connection 事件。
     *
     * 接入方如果需要（例如App回到前台的时候），主动调用一次刷新操作，开启在离线时可以主动获取新消息，在长链接不变化的情况下，最短10秒的间隔，重复调用本接口，会广播直接回调 resume 事件。
     *
     * 如果长链接稳定，不需要拉取消息，接入方无需关注该接口。
     * @param pSyncKey  同步key
     * @param pContext  上下文提供 UTDID、IMEI 和 IMSI 三个信息，优先取 UTDID，所有信息为空时，抛出异常。
     */
    void ForceRefreshNewMessage(String pSyncKey, Map pContext);

    /** 收回长链接
     */
    void Release();

}
