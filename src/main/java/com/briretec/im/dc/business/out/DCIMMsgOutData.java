/*
 * Message as returned in responses: conversation and participant ids, timestamps, content with its
 * type, ids and extension maps. DCIMUserMsgOutData.toAHIMMessage reads most of these fields into
 * an AHIMMessage.
 */
package com.briretec.im.dc.business.out;

import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class DCIMMsgOutData implements a_2 {
    public DCIMCid cid;
    public DCIMUid senderId;
    public List<DCIMUid> receiverIds;
    public long createTime;
    public long modifyTime;
    public String content;
    //消息类型
    public int contentType;
    public String appMsgId;
    //会话类型
    public int conversationType;
    public HashMap<String, String> extensions;
    public HashMap<String, String> userExtensions;
    public String localMsgId;
}
