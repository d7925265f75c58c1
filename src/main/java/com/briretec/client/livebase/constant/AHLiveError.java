/*
 * Pairs a live error code with an optional message; the one-argument constructor leaves message
 * null, so getMessage then returns null.
 */
package com.briretec.client.livebase.constant;

public class AHLiveError {
    private AHLiveErrorCode errorCode;
    private String message;

    public AHLiveError(AHLiveErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public AHLiveError(AHLiveErrorCode errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
