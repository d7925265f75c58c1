package com.briretec.rtccore.constant;

/**
 * Event types carried by RtcEventInfo. Some constants are lower-case (cancel, refuse, ring), and
 * name() returns them exactly as written.
 */
public enum  AHRtcEventEnum {
    START_LIVE_SUCCESS, //开播成功
    STOPED_LIVE_SUCCESS,//停播成功
    UPLOAD_NETWORK_GOOD,//上传网络good
    UPLOAD_NETWORK_BAD,//上传网络差
    UPLOAD_NETWROK_DISCONNECT,//上传网络断开
    ONLIVE_USER_CHANGED, //在播人数变化
    PREVIEW_SUCCESS,
    PREVIEW_FAIL,
    RTC_ENGINE_CONNECTION_LOST,//网络断开
    RTC_ENGINE_CONNECTION_RECOVER,//网络恢复
    RTC_ERROR,//Rtc Error
    RTC_WARNIN,
    PERFORM_LOW,
    PERFORM_RECOVER,
    VOLUME_CALLBACK,
    ROOM_REGISTERED,
    ROOM_ON_BYE,
    ROOM_ON_DEL,
    cancel,//对方取消聊天
    refuse,//对方拒绝聊天
    FORCE_LEAVE_LINK_MIC,//强制下麦
    ring,//呼叫中
    REMOTE_NETWORK_DISCONNECT,
    REMOTE_NETWORK_CONNECT,
    LEAVE_ROOM_EXCEPTION,
    RTC_NET_CHANGE,
    // 主播连麦推流
    LIVE_UP_STREAM,
    ;
}
