/*
 * Error codes for live operations such as start, stop, join, leave and fetching the live URL;
 * getCode returns the constant's name and getMsg its stored text.
 */
package com.briretec.client.livebase.constant;

public enum AHLiveErrorCode {
    START_LIVE_FAIL(""),

    STOP_LIVE_FAIL(""),

    JOIN_LIVE_FAIL(""),

    LEAVE_LIVE_FAIL(""),

    GET_LIVEINFO_FAIL(""),

    FOLLOW_STREAMER_FAIL(""),

    START_FLOAT_WINDOW_FAIL(""),

    GET_LIVE_URL_FAIL("");

    private String msg;

    AHLiveErrorCode(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return name();
    }
}
