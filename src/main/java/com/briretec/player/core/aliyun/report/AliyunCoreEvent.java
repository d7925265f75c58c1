/*
 * Maps player core event names to string codes, with contains doing the reverse lookup from a code
 * back to a constant.
 */
package com.briretec.player.core.aliyun.report;

import android.text.TextUtils;

public enum AliyunCoreEvent
{
    GET_URL_START("1003"),
    GET_URL_END("1004"),
    PREPARE_START("1101"),
    PREPARE_END("1102"),
    START("2000"),
    FIRST_FRAME_RENDERED("2001"),
    COMPLETE("2002"),
    STOP("2012"),
    PAUSE("2003"),
    RESUME("2010"),
    SEEK("2004"),
    SEEK_COMPLETE("2011"),
    CHANGE_DEFINITION("2007"),
    CHANGE_DEFINITION_COMPLETE("2008"),
    CHANGE_BITRATE("2039"),
    CHANGE_BITRATE_COMPLETE("2040"),
    CHANGE_BITRATE_AUTO_MODE("2037"),
    AUTO_CHANGE_BITRATE("2038"),
    CACHE_START("2023"),
    CACHE_SUCCESS("2024"),
    TURN_ON_LOOPING("2025"),
    /**
     * Shares the code "2024" with CACHE_SUCCESS, so contains("2024") returns CACHE_SUCCESS, the
     * one declared first.
     */
    TURN_OFF_LOOPING("2024"),
    SCREEN_SHOT("2027"),
    SET_ROTATION("2028"),
    SET_MIRROR("2029"),
    FIND_SEI("2030"),
    FETCH_THUMB("2031"),
    FETCH_THUMB_COMPLETE("2032"),
    CHANGE_SUBTITLE("2033"),
    CHANGE_SUBTITLE_COMPLETE("2034"),
    CHANGE_AUDIO_TRACK("2035"),
    CHANGE_AUDIO_TRACK_COMPLETE("2036"),
    AUTO_TO_SOFT("2041"),
    IN_BAN_LIST("2042"),
    STUCK("3002"),
    STUCK_RESUME("3001"),
    DELAY("9004"),
    ERROR("4001"),
    INFO("9001");

    private String code;

    private AliyunCoreEvent(String code)
    {
        this.code = code;
    }

    public String getCode()
    {
        return code;
    }

    /**
     * Linear search over values() in declaration order. It returns the first constant whose code
     * equals the argument, or null for a null, empty or unknown code.
     */
    public static AliyunCoreEvent contains(String code)
    {
        if (TextUtils.isEmpty(code))
        {
            return null;
        }
        AliyunCoreEvent[] values = values();
        for (AliyunCoreEvent value : values)
        {
            if (value.getCode().equals(code))
            {
                return value;
            }
        }
        return null;
    }
}
