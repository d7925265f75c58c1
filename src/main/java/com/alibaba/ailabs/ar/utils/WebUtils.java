/*
 * Holds request constants shared across the program: a UTF-8 charset name, a gzip flag, an HMAC
 * sign-method name and a GMT+8 time zone with its id string.
 */
package com.alibaba.ailabs.ar.utils;

import java.util.TimeZone;

/**
 * 基础请求
 */

public class WebUtils {
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final boolean USE_GZIP = true;
    private static boolean ignoreSSLCheck = true;
    private static boolean ignoreHostCheck = true;

    private static final TimeZone TZ_GMT8 = TimeZone.getTimeZone("GMT+8");

    public static final String SIGN_METHOD_HMAC = "hmac";
    public static final String DATE_TIMEZONE = "GMT+8";
}
