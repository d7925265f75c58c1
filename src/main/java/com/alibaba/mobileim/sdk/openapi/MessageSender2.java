package com.alibaba.mobileim.sdk.openapi;

/**
 * 发送处理类
 */
public interface MessageSender2 {
    /**
     * 发送消息接口
     */
    int send(MessageItem2 msg);

    /**
     * 当前通讯是否畅通
     */
    boolean isConnected();

    /**
     * 当前发送开关
     */
    boolean isEnabled();

}
