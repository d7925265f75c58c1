/*
 * Holds mutable public static switches, all starting off, plus four fixed environment code strings
 * from "0" to "3".
 */
package com.tmall.wireless.config;

public class BaseConfig {
    public static final String ENVIRONMENT_PRODUCT = "0";
    public static final String ENVIRONMENT_STAGE = "1";
    public static final String ENVIRONMENT_TEST = "2";
    public static final String ENVIRONMENT_MOCK = "3";//mock数据
    /**
     * 是否打印log
     */
    public static Boolean printLog = false;
    /**
     * 是否检查内存泄露
     */
    public static boolean checkMemoryLeak = false;
    /**
     * 是否开启性能监控
     */
    public static boolean monitorOpen = false;
}
