package com.briretec.rtccore.engine.domain.biz;

/**
 * Inputs for RtcEngineStateMachine.handleOperation. MTOP_ entries report results of mtop calls,
 * and NOTICE_ entries report received notices.
 */
public enum AHRtcBizOperation {


    MTOP_CREATE_ROOM_SUCCESS, // mtop创建房间成功
    JOIN_ROOM_SUCCESS, // 加入房间成功
    MTOP_REFUSE_JOIN_ROOM_SUCCESS, //即加入房间，又离开房间
    LEAVE_ROOM_SUCCESS, // 离开房间成功
    MTOP_CLOSE_ROOM_SUCCESS, // 关闭房间成功（服务端）
    MTOP_INVITE_REMOTE_USER_SUCCESS, //邀请成功
    MTOP_CANCEL_INVITE_SUCCESS, // 取消邀请成功
    REMOTE_USER_ONLINE, // 远端用户上线
    REMOTE_USER_OFFLINE , // 远端用户离开房间

    RTC_CHANNEL_SOLO,// 频道中只有一个人

    NOTICE_CALL, // 收到呼叫通知
    NOTICE_RING_CANCELED, // 收到来电取消通知
    NOTICE_RING_REFUSED, // 收到拒绝通知
    CALL_TIME_OUT, // 呼叫中且无人应答超时

    ON_BYE,// 另外一台设备接听或者拒绝呼叫
}
