package com.briretec.im.dc.business.in;

import com.briretec.im.model.AHIMMessage;
import com.briretec.im.model.AHIMUserId;

import java.util.HashMap;
import java.util.List;

/**
 * 发送队列中的一条待发消息及其发送参数
 */
public class DCIMSenderData {
    //调用来源
    public String domain;
    //待发送的消息
    public AHIMMessage msg;
    //接收者
    public List<AHIMUserId> receivers;
    //业务场景
    public String bizType;
    //会话类型
    public int conversationType;
    //附加参数
    public HashMap<String, String> userData;
}
