/*
 * Extra per-conversation settings from the server, kept as strings that hold the numeric codes
 * described on each field, except mute.
 */
package com.briretec.lights.business.out.group;

import com.alibaba.fastjson.annotation.JSONField;

public class AppExtraInfo {
    /**
     * uint32    是否屏蔽所有语言直播，默认否。
     * 0->否
     * 1->是
     */
    @JSONField(name = "is_no_broadcast")
    public String isNoBroadcast;

    /*
         加强等级
         0：不加强，默认
         1：加强提醒
     */

    @JSONField(name = "enhance_type")
    public String enhanceType;
    /*
       是否开启新冠病程链接
       0：关闭
       1: : 开启
     */
    @JSONField(name = "show_covid_file")
    public String showCovidFile;

    /*
      是否开启孕期链接
      0: 关闭
      1: 开启
     */
    @JSONField(name = "show_pregnant_file")
    public String showPregnantFile;

    /*
      用户声音大小控制
      值从0~100
     */
    @JSONField(name = "volume_limit")
    public String volumeLimit;

    /**
     * Parsed as a boolean, unlike the string-coded switches above.
     */
    @JSONField(name = "mute")
    public boolean mute;
}
