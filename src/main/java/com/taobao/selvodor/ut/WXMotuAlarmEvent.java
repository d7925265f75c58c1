package com.taobao.selvodor.ut;

/**
 * 云警告使用
 */
public class WXMotuAlarmEvent {

    /**
     * 模块： weex
     */
    public static final String MODULE_WEEX = "Page_Weex";

    /**
     * 监控点： 加载weex时间
     */
    public static final String MONITOR_POINT_WX_LOAD = "weex_load";
}
