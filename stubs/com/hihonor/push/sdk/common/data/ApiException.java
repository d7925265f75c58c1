// Stand-in for the Honor push SDK's failure: its error code and message.
package com.hihonor.push.sdk.common.data;

public class ApiException extends Exception {
    public final int errorCode;
    public final String message;

    public ApiException(ErrorEnum error) {
        super(error.getMessage());
        this.errorCode = error.getErrorCode();
        this.message = error.getMessage();
    }
}
