/*
 * Lists the two kinds of call a session can have: audio or video.
 */
package com.briretec.rtccore.constant;

public enum  AHRtcType {
    AUDIO_CALL, //音频通话
    VIDEO_CALL,//视频通话
}
