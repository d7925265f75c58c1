/*
 * Shared constants plus process-wide mutable static values; the non-final fields can be read and
 * written from anywhere in the app.
 */
package com.taobao.mobile.dipei.util;

public class AppConstants {

    public static final Integer typeNone = 0;
    public static final Integer typeOne = 1;

    public static final Integer typeTwo = 2;


    public static final Integer typeThree = 3;

    public static final Integer typeFour = 4;

    public static int unknownIndex = -1;

    public static int requestType = 0;

    public static int pageIndex = 0;

    public static String defaultText = "";

    public static String channelName = "taobaoEcoupon";
    public static String appChannel = "taobaoEcoupon";
    public static int pageSize = 0;

    public static int retryCount = 0;

    public static final String[] knownAppIds = {"10220a", "203200"};

    public static int tabIndex = 0;

    /**
     * 缓存大小20兆
     */
    public static long maxCacheSize = 20971520;

    public static float scaleRatio = 0;

    public static String cachedToken = null;


}
