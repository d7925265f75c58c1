package com.briretec.im.dc.business.in;

import java.util.Map;

/**
 * Request to mark conversation cid as read up to message latestReadMid.
 */
public class DCIMMarkReadConvInData extends DCIMBaseInData {
    //会话 ID
    public String cid;
    //标记已读最后一条消息的 ID
    public String latestReadMid;
    //上下文中包含的信息
    public Map<String, String> ctx;
    //扩展信息
    public String encryptExtensions;
}
