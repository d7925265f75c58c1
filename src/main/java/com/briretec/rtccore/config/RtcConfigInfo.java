/*
 * Serializable RTC config whose getters fill defaults in place. Missing quality configs become
 * fresh RtcVideoQualityConfig objects, zero beauty levels become 0.5, a heartbeat interval of 0 or
 * less becomes 5000, and a zero page max becomes 9. Defaults are written back to the fields, so a
 * zero passed to a setter never survives a later get.
 */
package com.briretec.rtccore.config;

import java.io.Serializable;

/**
 * Rtc配置
 */
public class RtcConfigInfo implements Serializable {
    /**
     * voip配置
     */
    private RtcVideoQualityConfig rtcVideoQualityConfig;
    private RtcVideoQualityConfig meetingVideoQualityConfig;

    /**
     * 视频美白程度
     */
    private float beautyBrightLevel;
    /**
     * 视频磨皮程度
     */
    private float beautySmoothLevel;

    /**
     * meeting
     */

    private long meetingHeartInterval;
    private int meetingPageMax;




    public void setMeetingVideoQualityConfig(RtcVideoQualityConfig meetingVideoQualityConfig) {
        this.meetingVideoQualityConfig = meetingVideoQualityConfig;
    }

    /**
     * Never returns null: a missing config is replaced by a new one, whose own getters then supply
     * the video defaults.
     */
    public RtcVideoQualityConfig getRtcVideoQualityConfig() {
        if (rtcVideoQualityConfig == null) {
            rtcVideoQualityConfig = new RtcVideoQualityConfig();
        }
        return rtcVideoQualityConfig;
    }

    public RtcVideoQualityConfig getMeetingVideoQualityConfig() {
        if (meetingVideoQualityConfig == null) {
            meetingVideoQualityConfig = new RtcVideoQualityConfig();
        }
        return meetingVideoQualityConfig;
    }

    public void setRtcVideoQualityConfig(RtcVideoQualityConfig rtcVideoQualityConfig) {
        this.rtcVideoQualityConfig = rtcVideoQualityConfig;
    }

    /**
     * Only exactly 0 counts as unset, so a negative level passes through unchanged.
     */
    public float getBeautyBrightLevel() {
        if (beautyBrightLevel == 0) {
            beautyBrightLevel = 0.5f;
        }
        return beautyBrightLevel;
    }

    public void setBeautyBrightLevel(float beautyBrightLevel) {
        this.beautyBrightLevel = beautyBrightLevel;
    }

    public float getBeautySmoothLevel() {
        if (beautySmoothLevel == 0) {
            beautySmoothLevel = 0.5f;
        }
        return beautySmoothLevel;
    }

    public void setBeautySmoothLevel(float beautySmoothLevel) {
        this.beautySmoothLevel = beautySmoothLevel;
    }

    /**
     * Unlike the other numeric getters, negative values also count as unset here: -1 reads as
     * 5000.
     */
    public long getMeetingHeartInterval() {
        if(meetingHeartInterval <= 0){
            meetingHeartInterval = 5000;
        }
        return meetingHeartInterval;
    }

    public void setMeetingHeartInterval(long meetingHeartInterval) {
        this.meetingHeartInterval = meetingHeartInterval;
    }

    /**
     * 0 becomes 9, while negative values pass through unchanged.
     */
    public int getMeetingPageMax() {
        if(meetingPageMax == 0){
            meetingPageMax = 9;
        }
        return meetingPageMax;
    }

    public void setMeetingPageMax(int meetingPageMax) {
        this.meetingPageMax = meetingPageMax;
    }

}
