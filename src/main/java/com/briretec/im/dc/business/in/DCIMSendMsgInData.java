package com.briretec.im.dc.business.in;

public class DCIMSendMsgInData extends DCIMBaseInData {
    //会话 ID
    public String cid;
    //本地消息 ID
    public String localMsgId;
    //单聊接收者（JSON）
    public String receiverId;
    //接收者列表（JSON）
    public String receiverIds;
    //会话类型
    public String conversationType;
    //消息内容类型
    public int contentType;
    //消息内容
    public String content;
    //扩展信息
    public String encryptExtensions;
}
