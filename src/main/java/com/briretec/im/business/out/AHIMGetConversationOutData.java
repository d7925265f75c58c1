/*
 * Carries one conversation as returned by a remote call and converts it into the app's
 * AHIMConversation model. toAHIMConversation copies each field across, renaming several of them,
 * and turns the integer mute flag and status code into model types. It wraps lastMessage so that
 * DCIMUserMsgOutData's message conversion can be reused.
 */
package com.briretec.im.business.out;

import com.briretec.im.dc.business.out.DCIMCid;
import com.briretec.im.dc.business.out.DCIMMsgOutData;
import com.briretec.im.dc.business.out.DCIMUserMsgOutData;
import com.briretec.im.model.AHIMConvStatus;
import com.briretec.im.model.AHIMConversation;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AHIMGetConversationOutData implements IMTOPDataObject {
    public DCIMCid cid;
    public int type;
    public String icon;
    public int isMute;
    public String bizType;
    public String nickName;
    public String notice;
    public long topRank;
    public int status;
    public long modifyTime;
    public long createTime;
    public String lastContent;
    public String title;
    public int redPoint;
    public int platform;
    public long lastMsgTime;
    public int userCount;
    public HashMap<String, String> extensions;

    public String domain;

    public String latestReadMid;
    public DCIMMsgOutData lastMessage;

    /**
     * 所有未读的消息中 第一个@me 消息的 mid
     */
    public String lastUnreadAtMid;

    /**
     * 未读@me的消息总数
     */
    public String unReadAtMeCount;

    public String lastdirectionRedPacketMid;

    /**
     * cid must be non-null, because appCid is read from it. extensions is assigned by reference,
     * so the model and this object share one map.
     */
    public AHIMConversation toAHIMConversation() {
        AHIMConversation out = new AHIMConversation();
        out.cid = this.cid.appCid;
        out.createdAt = this.createTime;
        out.notice = this.notice;
        out.icon = this.icon;
        // Only the value 1 means muted; 0, 2 or any other number maps to false.
        out.isMute = this.isMute == 1;
        out.lastContent = this.lastContent;
        out.bizType = this.bizType;
        out.extension = this.extensions;
        out.redPoint = this.redPoint;
        out.title = this.title;
        out.status = AHIMConvStatus.forValue(this.status);
        out.type = this.type;
        out.platform = this.platform;
        out.lastMsgTime = this.lastMsgTime;
        out.memberCount = this.userCount;
        out.nickName = this.nickName;
        out.topRank = this.topRank;
        out.modifyTime = this.modifyTime;
        out.domain = this.domain;
        out.latestReadMid = this.latestReadMid;

        // The raw message is put in a fresh DCIMUserMsgOutData so that its toAHIMMessage
        // conversion can be used here.
        DCIMUserMsgOutData userMsgOutData = new DCIMUserMsgOutData();
        userMsgOutData.msg = this.lastMessage;
        out.lastMsg = userMsgOutData.toAHIMMessage();

        // Names differ between the two sides here: lastUnreadAtMid becomes firstUnreadAtMid and
        // lastdirectionRedPacketMid becomes redPacketAtMeMid.
        out.firstUnreadAtMid = this.lastUnreadAtMid;
        out.unReadAtMeCount = this.unReadAtMeCount;
        out.redPacketAtMeMid = this.lastdirectionRedPacketMid;

        return out;
    }
}
