/*
 * Integer video error codes. Zero means no error, and every failure code is a negative value from
 * -1000 down to -1004.
 */
package com.renvino.media.constant;

public class ErrorCodeConstant {
    //Error code
    public static final int VIDEO_NO_ERROR = 0;
    public static final int VIDEO_CODEC_SUPPORT_ERROR = -1000;
    public static final int VIDEO_SIZE_SUPPORT_ERROR = -1001;
    public static final int VIDEO_MEMORY_LOW_ERROR = -1002;
    public static final int VIDEO_FILE_ACCESS_ERROR = -1002;
    public static final int VIDEO_SIZE_PARSE_ERROR = -1003;
    public static final int VIDEO_ABORT_ERROR = -1004;
}
