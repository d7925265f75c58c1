package com.briretec.im;

import com.briretec.im.interfaces.AHIMNoticeListener;

/**
 * 消息服务
 *
 *
 */
public interface AHIMNoticeService {

    /**
     * 添加监听 当收到消息后，首先执行PriorityMode 为PriorityHigh 的回调函数，如果回调函数返回值为NoBreak，则继续执行PriorityNormal 的回
     * 调函数；如果返回值为BreakWithoutSave，则终止执行，不执行后续的回调函数，且不持久化消息，不触发消息到达事件；如果返回值为BreakWithSave，同理会持
     * 久化消息，并触发消息到达事件。当未找到PriorityMode 为PriorityHigh 的回调时，则默认认为是NoBreak，继续执行PrioritNormal的回调。
     *
     * 对于一般业务普通消息， 接入方无需区分PriorityHigh 和PriorityNormal，即该特性不开启对收消息的处理逻辑无影响。
     *
     * @param msgType 归属的消息类型
     * @param pListener 消息监听器
     */
    void addNoticeListener(String msgType, AHIMNoticeListener pListener); //注册消息监听

    /**
     * 注销监听
     *
     * @param msgType 归属的消息类型
     * @param pListener 消息监听器
     */
    void removeMsgListener(String msgType, AHIMNoticeListener pListener);

    /**
     * 销毁
     */
    void release();

}
