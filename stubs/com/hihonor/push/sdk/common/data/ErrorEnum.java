// Stand-in for the Honor push SDK's result codes.
package com.hihonor.push.sdk.common.data;

/**
 * This stub defines only two codes, while the Honor SDK defines many more.
 */
public enum ErrorEnum {
    SUCCESS(0, "success"),
    ERROR_SERVICE_MISSING(8002001, "push service not installed");

    private final int errorCode;
    private final String message;

    ErrorEnum(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
