/*
 * Carries one conversation's data as public fields with matching getters, and is serializable so
 * it can be stored or passed as a whole. Defaults mark unset values: type is -1, status is
 * CONV_STATUS_UNKNOW, and counts and times are 0. Two conversations are equal when their cid
 * strings match, and toString prints a longer form only when the app is debuggable.
 */
package com.briretec.im.model;

import com.briretec.client.base.BaseDO;
import com.taobao.selvodor.GlobalConfig;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 会话model类
 */
public final class AHIMConversation implements BaseDO, Serializable {

    /**
     * A fixed serialVersionUID lets previously serialized instances still load after the class is
     * recompiled, as long as field changes stay compatible.
     */
    private static final long serialVersionUID = -349075520156336513L;
    /**
     * 会话ID
     */
    public String cid;
    public String domain;
    /**
     * 会话类型
     */
    public int type = -1;
    /**
     * 业务类型
     */
    public String bizType;
    /**
     * 会话状态
     */
    public AHIMConvStatus status = AHIMConvStatus.CONV_STATUS_UNKNOW;
    /**
     * 创建时间
     */
    public long createdAt = 0;
    /**
     * 会话更新时间
     */
    public long modifyTime = 0;
    /**
     * 会话未读数
     */
    public int redPoint = 0;
    /**
     * 会话扩展属性
     */
    public HashMap<String, String> extension;
    
    public String icon;
    public String title;

    public String nickName;

    public String notice;
    
    public boolean isMute = false;

    public long topRank = 0;
    /**
     * 成员数量
     */
    public int memberCount = 0;
    
    public int updateType;

    public String firstUnreadAtMid;

    public String redPacketAtMeMid;

    public String unReadAtMeCount;

    public String latestReadMid;

    //该会话对应的最近一条消息内容
    public String lastContent;
    //该会话对应的最近一条消息sendTime
    public long lastMsgTime;

    /**
     * Held by reference and serialized along with the conversation, so the object set here must be
     * serializable whenever the conversation is written.
     */
    public AHIMMessage lastMsg;
    
    public int platform;
    
    public String getCid() {
        return cid;
    }
    
    public int getType() {
        return type;
    }
    
    public String getBizType() {
        return bizType;
    }
    
    public AHIMConvStatus getStatus() {
        return status;
    }
    
    public long getCreatedAt() {
        return createdAt;
    }
    
    public long getModifyTime() {
        return modifyTime;
    }
    
    public int getRedPoint() {
        return redPoint;
    }
    
    public HashMap<String, String> getExtension() {
        return extension;
    }

    public AHIMMessage getLastMsg() {
        return lastMsg;
    }

    public String getLastContent() {
        return lastContent;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    /**
     * Equality uses cid alone and ignores domain and every other field; a conversation with a null
     * cid equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object conv) {
        return conv instanceof AHIMConversation
            &&null!=cid&& cid.equals(((AHIMConversation) conv).cid);
    }

    public String getTitle(){
        return title;
    }

    public String getIcon(){
        return icon;
    }
    
    @Override
    public String toString() {
        // Debuggable builds also print createdAt, extension, lastContent, lastMsgTime, title, icon
        // and platform; other builds print only cid, domain, type, bizType, status, redPoint and
        // modifyTime.
        if (GlobalConfig.isDebuggable()){
            return "AIMConversation{" +
                    "cid=" + cid +
                    ",domain=" + domain +
                    ",type=" + type +
                    ",bizType=" + bizType +
                    ",status=" + status +
                    ",createdAt=" + createdAt +
                    ",modifyTime=" + modifyTime +
                    ",redPoint=" + redPoint +
                    ",extension=" + extension +
                    ",lastContent=" + lastContent +
                    ",lastMsgTime=" + lastMsgTime +
                    ",title=" + title +
                    ",icon=" + icon +
                    ",platform=" + platform +
                    '}';
        }
        return "AIMConversation{" +
                "cid=" + cid +
                ",domain=" + domain +
                ",type=" + type +
                ",bizType=" + bizType +
                ",status=" + status +
                ",redPoint=" + redPoint +
                ",modifyTime=" + modifyTime +
                ",}";
    }
}
