package com.briretec.client.livebase.bean;

/**
 * 直播房间固定属性
 */
public class LiveRoomBaseInfo {

    /**
     * serverTimeMillis is boxed and stays null when the payload omits it, so unbox with care.
     */
    public String liveId;//直播间号
    public String roomId; //直播间id
    public String cover; //直播间封面
    public String roomStatus; //直播状态
    public String topic; //直播标题
    public String announcement; //直播公告
    public String announcementAudience;
    public String announcementHost;
    public String preStartTime; //预开播时间
    public String liveStartTime; //开播时间
    public String liveEndTime; //关播时间
    public String conversationId; //会话号（聊天）
    public StreamerInfo hostInfo; //主播信息
    public ConnectUserInfo connectingUser; //连麦用户信息
    public BeingCalledUserInfo BeingCalledUser; //呼唤用户信息
    public String isReceiveRedPacket; //是否接收红包
    public String serverTime; //服务器时间
    public Long serverTimeMillis; //服务器时间毫秒值
    public boolean follow;
    public String avatar;
    public String hasLinkMic;

}
