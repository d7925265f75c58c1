/*
 * Declares string key constants for SMS scan parameters: two for message content and two for GPS
 * latitude and longitude.
 */
package com.alibaba.wlc.service.sms.bean;

public class SmsScanParam {
    /**
     * 传递单个短信内容
     */
    public static final String MOVIE_MSG = "movie_msg";
    /**
     * 传递多个短信内容
     */
    public static final String MOVIE_ASSISTANT = "movie_assistant";

    /**
     * 电影的视频GPS纬度
     */
    public static final String LATITUDE = "latitude";

    /**
     * 电影的视频GPS经度
     */
    public static final String LONGITUDE = "longitude";
}
