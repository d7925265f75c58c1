/*
 * Enumerates four business types as plain constants with no fields or behaviour.
 */
package com.renvino.media.constant;

public enum LLVOBusinessType {
    UC_LITTLEVIDEO,
    UC_CLOUDDRIVE,
    UC_HUMOR,
    CCTV_NEWS;
}
