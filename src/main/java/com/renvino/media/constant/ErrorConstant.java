/*
 * Defines a single error code, zero, meaning no error occurred.
 */
package com.renvino.media.constant;

public class ErrorConstant {
    //Error code
    public static final int ERROR_NO_ERROR = 0;
}
