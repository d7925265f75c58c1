/*
 * Request fields for fetching one conversation by domain and cid. Each boolean flag asks for one
 * extra part of the reply, such as the read position, member ids or mute state.
 */
package com.briretec.im.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class AHIMGetConversationInData extends DianApiInData {
    /**
     * 所属域
     */
    public String domain;
    /**
     * 云旺会话id
     */
    public String cid;
    /**
     * 获取会话中最后已读的消息id
     */
    public boolean fetchLatestReadMid;
    /**
     * 获取该会话中的@信息
     */
    public boolean fetchAtInfo;
    /**
     * 获取会话中用户的用户id列表
     */
    public boolean fetchUserIds;
    /**
     * 获取会话红包状态信息
     */
    public boolean fetchRedPacketInfo;
    /**
     * 获取成员个数
     */
    public boolean fetchUserCount;
    /**
     * 获取免打扰状态
     */
    public boolean fetchMuteState;
}
