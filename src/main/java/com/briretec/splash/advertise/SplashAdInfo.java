/*
 * Serializable description of one splash ad as fetched and cached. It holds the ad's identity,
 * candidate images, daily show limit, show window, link and bottom-bar options.
 */
package com.briretec.splash.advertise;

import java.io.Serializable;
import java.util.List;

/**
 * 开屏页广告信息数据结构
 */
public class SplashAdInfo implements Serializable {
    // 开屏页名称
    public String screenName;
    // 开屏页ID
    public String screenId;
    /**
     * FileUtils2.selectBestImage picks one entry per device. That entry's URL names the cached
     * file and keys the daily show count.
     */
    public List<Img> img;
    public String startVersion;
    public String endVersion;
    // 渠道
    public String channel;
    // 开屏展示的次数
    public int showTimes;
    public String hotStartInterval;
    // 开始展示时间，格式yyyy-MM-dd HH:mm:ss
    public String startTime;
    // 结束展示时间，格式yyyy-MM-dd HH:mm:ss
    public String endTime;
    // 点击后跳转地址
    public String link;
    /**
     * Passed to the countdown button as its starting value. shouldShow refuses the ad when it is
     * zero or less.
     */
    public int displayTime;
    // 是否隐藏查看详情跳转
    public boolean hideLinkContent;
    // 查看详情跳转内容
    public String linkContent;
    // 是否隐藏底部logo
    public boolean hideLogo;
    // 底部按钮展示文字，如果为空，默认展示“跳过”或者“关闭”
    public String bottonContent;
    // 是否可以跳过
    public boolean canSkip;

    public static class Img implements Serializable {
        public String url;
        public int width;
        public int height;
    }
}
