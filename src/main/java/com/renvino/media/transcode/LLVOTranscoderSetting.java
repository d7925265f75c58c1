/*
 * Groups the enums that pick the transcoder's output resolution and quality tier.
 */
package com.renvino.media.transcode;

public interface LLVOTranscoderSetting {

    public enum OutputSizeLevel {
        VIDEO_540P,
        VIDEO_720P,
        VIDEO_1080P,
    }

    public enum QualityLevel {
        VIDEO_STANDARD,
        VIDEO_HIGH,
        VIDEO_SUPER
    }
}
