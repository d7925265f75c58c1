package com.briretec.rtccore.engine.domain.biz;

/**
 * States held by RtcEngineStateMachine and passed to StateChangeListener as the old and new state.
 */
public enum AHRtcEngineState {


    /** 空闲中 */
    STATE_IDLE,

    /** 初始化完成 **/
    STATE_CREATED,
    /** 会议状态，加入房间成功 **/
    STATE_JOINED,

    /** 离开房间状态 **/
    STATE_LEAVED_ROOM,

    /** 被呼叫中状态 **/
    STATE_ON_CALLING,
    /** 呼叫中状态 **/
    STATE_CALLING,
    /** 通话中状态 **/
    STATE_MEETING,
    /** 拒绝通话状态 **/
    STATE_DECLINED,

    /** 关闭房间 **/
    STATE_CLOSED_ROOM,
}
