package com.briretec.client.livebase.notice;

/**
 * Constants above the RtcLive marker come from IM notices via NoticeTransformer, apart from TIPS
 * and NETWORK_EXCELLENT to NETWORK_BAD, which it never produces.
 */
public enum AHLiveEventEnum {
    /* 以下是event通知消息（接口通知消息） */
    START_LIVE,
    PAUSE_LIVE,
    CLOSE_LIVE,
    STREAM_INTERRUPT,
    STREAM_START,
    FORCE_CLOSE_LIVE,  //强制关播
    BIZ_CLOSE_LIVE,    //业务拉关播自己处理

    TIPS,
    ALERT,
    KNOWLEDGE_UPDATE,

    NETWORK_EXCELLENT, //网络优
    NETWORK_GOOD,  // 网络良
    NETWORK_POOR,   //网络中
    NETWORK_BAD, //网络差

    AUDIENCE_NUM_UPDATE, //更新人数
    LIKE_UPDATE, //点赞
    LIVE_INFO_UPDATE, //直播信息更新
    MUTUAL_GROUP_CARD_CONFIG_CHANGED, //直播动态配置

    /* 以下是RtcLive产生的事件 */
    NETWORK_WIFI, //wifi
    NETWORK_5G, // 5G
    NETWORK_4G, //4G
    NETWORK_3G, //3G
    NETWORK_2G, //2G
    NETWORK_NO, //网络断开
    NETWORK_UNKNOWN, //网络未知
    NETWORK_FROM_NO_TO_CONNECTED, //从断网到有网络
    LIVE_PLAYER_REUSE, //播放器复用

    PLAYER_START_LOAD_URL,        //开始加载新的URL
    PLAYER_PLAY,         //播放器开始播放
    PLAYER_PAUSE,     //播放器暂停
    PLAYER_COMPLETE, //回调播放器播放完毕
    PLAYER_FIRST_FRAME_RENDERED, //首帧展示
    PLAYER_STUCK, //播放器卡顿
    PLAYER_ERROR, //播放器错误

    USER_START_PLAYER, // 用户触发起播
    USER_PAUSE_PLAYER, // 用户触发暂停播放

    STREAM_NETWORK_UNKNOW, //回调前端播放，推流断网
    STREAM_NETWORK_RESUME, //回调前端播放，推流断网恢复

    JOIN_LINK_MIC, //上麦事件
    LEAVE_LINK_MIC, //下麦事件
    /**
     * Catch-all for notice actions with no constant of their own. The raw action is in content
     * under "noticeAction".
     */
    BIZ_NOTICE,
    REMOTE_USER_DISCONNECT_UNEXPECTED, //远端用户无预期退出

    /**
     * For UI
     */
    ON_UI_CHANGE
}
