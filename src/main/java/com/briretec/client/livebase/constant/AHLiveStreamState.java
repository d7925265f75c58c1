package com.briretec.client.livebase.constant;

/**
 * 直播流状态
 */
public enum AHLiveStreamState {
    /**
     * 直播流中
     */
    STREAMING,

    /**
     * 直播流中断
     */
    NO_STREAMING
}
