/*
 * Failure kinds for third-party shares, each with a fixed numeric error code string set in the
 * static block and a mutable message that starts as null.
 */
package com.uc.share.sdk.third;

public enum ShareThirdPlatformError {

    NOT_INSTALLED,
    CANCEL,
    COMMON_ERROR,
    UNKNOWN_ERROR,
    CONFIG_INVALID;

    private String mErrorCode;
    private String mErrorMessage;

    static {
        NOT_INSTALLED.mErrorCode = "-10000";
        CANCEL.mErrorCode = "-10001";
        COMMON_ERROR.mErrorCode = "-10002";
        UNKNOWN_ERROR.mErrorCode = "-10003";
        CONFIG_INVALID.mErrorCode = "-10004";
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    /**
     * Enum constants are single shared instances, so a code or message set here is seen by every
     * later use of that constant until it is set again.
     */
    public void setErrorCode(String mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }

    @Override
    public String toString() {
        // The text label differs from the enum name; only the code and message are printed.
        return "ShareThirdPlatformAuthError{" +
                "mErrorCode='" + mErrorCode + '\'' +
                ", mErrorMessage='" + mErrorMessage + '\'' +
                '}';
    }
}
