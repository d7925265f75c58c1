/*
 * Defines int codes for the stages of a voice-call session: creating and looking up the room,
 * joining and inviting, leaving, in-call button presses, caller-side and callee-side end reasons,
 * and call-limit, network and floating-layer notices. The stage codes fall in separate bands (1–3,
 * 21–24, 61–71, 81–83, 100–105, 120–123, 140–146, 160–161). The end-reason codes (1–7 and 101–107)
 * reuse values from those bands. For example, CALL_TIMEOUT and START_TO_CREATE_ROOM are both 1,
 * and CALLER_TIMEOUT and HAND_FREE_CALL are both 101, so a value can only be read correctly
 * together with the field or message that carries it.
 */
package com.briretec.rtc.rtcstate;

/**
 * Every member is a public static final int, so each is a compile-time constant copied into the
 * code that uses it. Changing a value therefore takes effect only after that code is recompiled.
 */
public class BrireTecRtcStateUtils {

    // 创建房间
    public static final int START_TO_CREATE_ROOM = 1;
    /**
     * 2 and 3 are the success and failure outcomes that follow START_TO_CREATE_ROOM (1).
     */
    public static final int CREATE_ROOM_SUCCESSFULLY = 2;
    public static final int CREATE_ROOM_FAILED = 3;


    // ------------------------------分割线------------------------------------

    // 获取房间信息
    public static final int START_TO_GET_ROOM_INFO = 21;
    /**
     * 22 and 23 are the outcomes of a lookup begun with START_TO_GET_ROOM_INFO (21).
     */
    public static final int GET_ROOM_INFO_SUCCESSFULLY = 22;
    public static final int GET_ROOM_INFO_FAILED = 23;
    public static final int GET_ROOM_INFO_BUT_HAS_NO_CALLEE_INFO = 24;

    // ------------------------------分割线------------------------------------

    // 开始加入房间；
    public static final int START_TO_JOIN_ROOM = 61;
    // 加房间成功
    public static final int JOIN_ROOM_SUCCESSFULLY = 62;
    // 加入房间失败
    public static final int JOIN_ROOM_FAILED = 63;
    // 振铃中
    public static final int RINGING = 64;
    // 振铃超时--对方
    public static final int RINGING_OTHER_TIME_OUT = 65;
    // 接听咨询
    public static final int DOCTOR_ACCEPT_CONSULT_LINGER = 69;
    // 对方加入房间
    public static final int OTHER_JOINED_ROOM = 67;
    // 振铃超时--自己
    public static final int RINGING_SELF_TIME_OUT = 68;
    // 邀请对端加入房间成功；
    public static final int INVITE_OTHER_TO_JOIN_ROOM_SUCCESS = 70;
    // 邀请对端加入房间失败
    public static final int INVITE_OTHER_TO_JOIN_ROOM_FAILED = 71;


    // ------------------------------分割线------------------------------------


    // 开始离开房间
    public static final int START_TO_LEAVE_ROOM = 81;

    /**
     * 82 and 83 close out START_TO_LEAVE_ROOM (81) as success or failure.
     */
    public static final int LEFT_ROOM_SUCCESSFULLY = 82;

    public static final int LEFT_ROOM_FAILED = 83;


    // ------------------------------分割线------------------------------------

    // 点击静音
    public static final int MUTE_CALL = 100;

    // 点击免提
    public static final int HAND_FREE_CALL = 101;

    // 点击拒绝
    public static final int REJECT_CALL = 102;

    // 点击接听电话
    public static final int ANSWER_CALL = 103;

    // 点击挂断电话
    public static final int HANG_UP_CALL = 104;

    // 对方离开房间
    public static final int OTHER_LEAVE_ROOM = 105;


    // ------------------------------分割线------------------------------------

    // 通话结束
    public static final int VOICE_CALL_FINISHED = 122;

    // ------------------------------分割线------------------------------------

    // 主叫侧通话状态

    // 呼叫超时
    public static final int CALL_TIMEOUT = 1;
    // 主叫在未接通时挂断
    public static final int CALL_HANGUP_CALLER_NOT_ANSWERED = 2;
    // 被邀请的人，拒绝邀请
    public static final int CALL_CALLED_REFUSE = 3;
    // callee 接听，caller 主动挂断
    public static final int CALL_HANGUP_CALLER_ANSWERED = 4;


    // 被叫挂断
    public static final int CALL_CALLED_HANGUP = 5;

    // 通话结束
    public static final int CALL_END = 6;

    // 被叫呼叫异常
    public static final int CALL_CALLED_ERROR = 7;

    // 主叫超时
    public static final int CALLER_TIMEOUT = 101;
    // 主叫在未接通时挂断
    public static final int CALLER_CALL_HANGUP_NOT_ANSWERED = 102;


    // callee 端
    // 被叫挂断
    public static final int CALLED_CALLED_HANGUP = 104;

    // 拒绝导致的退出
    public static final int CALLED_REFUSE = 103;

    // 挂断导致的退出
    public static final int CALLED_CALL_HANGUP = 105;

    // 呼叫结束
    public static final int CALLED_END = 106;

    // 被叫侧呼叫异常
    public static final int CALLED_CALL_ERROR = 107;


    // 限流相关状态

    // 通话时长超限
    public static final int CALL_TIME_EXPIRED = 123;

    // 正在结束通话
    public static final int GOING_TO_FINISH_VOICE_CALL = 120;

    // 初始化通话服务
    public static final int VOICE_CALL_INIT = 121;

    // 获取限流信息
    public static final int GET_IS_CALL_LIMITED_INFO = 140;
    // 通话即将超时提示
    public static final int CALL_WILL_EXPIRED_PROMPT = 141;
    // 已限流
    public static final int CALL_IS_LIMITED = 142;
    // 无限流
    public static final int CALL_IS_NOT_LIMITED = 143;
    // 限流信息获取失败
    public static final int CALL_LIMITED_FETCH_FAILED = 144;
    // 拉取医生信息成功
    public static final int FETCH_DOCTOR_SIMPLE_INFO_SUCCESS = 145;
    // 拉取医生信息失败
    public static final int FETCH_DOCTOR_SIMPLE_INFO_FAILED = 146;


    // 网络弱提示
    public static final int CALL_NETWORK_WARNING_MSG = 160;

    // 展示浮层请求消息
    public static final int SHOW_FLOATING_REQUEST_MSG = 161;
}
