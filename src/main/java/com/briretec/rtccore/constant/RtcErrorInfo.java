/*
 * Pairs an error code with an optional message; the one-argument constructor leaves the message
 * null, which getMessage then returns.
 */
package com.briretec.rtccore.constant;

public class RtcErrorInfo {
    private String message;
    private AHRtcErrorCode errorCode;

    public RtcErrorInfo(AHRtcErrorCode errorCode){
        this.errorCode = errorCode;
    }

    public RtcErrorInfo(AHRtcErrorCode errorCode, String message){
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * 获取信息
     */
    public String getMessage() {
        return message;
    }
}
