/*
 * Enumerates RTC failure kinds, each carrying a fixed Chinese description, and the constant's own
 * name doubles as its string code.
 */
package com.briretec.rtccore.constant;

/**
 * error code
 **/
public enum AHRtcErrorCode {
    ALIYUN_ENGINE_ERROR("阿里云Engine错误"),
    REGISTER_USER_FAIL("用户register失败"),
    CREATE_ROOM_FAIL("创建房间失败"),
    JOIN_ROOM_FAIL("加入房间失败"),
    INVITE_ROOM_FAIL("邀请用户失败"),
    KICK_REMOTE_FAIL("踢出远端用户失败"),
    CANCEL_INVITE_ROOM_FAIL("取消邀请用户失败"),
    LEAVE_ROOM_FAIL("离开房间失败"),
    REFUSE_JOIN_ROOM_FAIL("拒绝加入房间失败"),
    CLOSE_ROOM_FAIL("关闭房间失败"),
    GET_ATTENDEE_INFO_FAIL("获取房间与会人信息失败"),
    API_DISABLE_SPEAK("禁言失败");

    private String msg ;
    AHRtcErrorCode(String msg) {
        this.msg = msg ;
    }

    public String getDesc(){
        return msg;
    }

    /**
     * Returns the constant name, so REGISTER_USER_FAIL yields the code "REGISTER_USER_FAIL", and
     * renaming a constant changes its code.
     */
    public String getCode(){
        return name();
    }

}
