/*
 * Converts strings to float, long, int and boolean without throwing, and falls back to a default
 * on null, empty or unparsable input. The boolean parser accepts only "1" and "true", and it uses
 * the default only for null.
 */
package com.briretec.client.uitils;

import android.text.TextUtils;

/**
 * 字符串解析工具类。
 */
public class StringParser {
    public static Float parseFloatOrDefault(String str, Float defalutValue) {
        if (TextUtils.isEmpty(str)) {
            return defalutValue;
        }
        try {
            // Float.parseFloat trims surrounding whitespace and accepts forms such as "1e3" or
            // "NaN"; anything it rejects gives the default.
            float value = Float.parseFloat(str);
            return value;
        } catch (Exception e) {
        }
        return defalutValue;
    }

    /**
     * 字符串转long，转换确保不会报异常。
     * 解析不出情况下返回null。
     */
    public static Long parseLong(String str) {
        return parseLongOrDefault(str, null);
    }

    public static Long parseLongOrDefault(String str, Long defalutValue) {
        if (TextUtils.isEmpty(str)) {
            return defalutValue;
        }
        try {
            // Out-of-range text such as "9223372036854775808" throws, so the default is returned.
            long value = Long.parseLong(str);
            return value;
        } catch (Exception e) {
        }
        return defalutValue;
    }

    /**
     * 字符串转int，转换确保不会报异常。
     * 解析不出情况下返回0。
     */
    public static int parseInt(String str) {
        return parseIntOrDefault(str, 0);
    }

    public static int parseIntOrDefault(String str, int defalutValue) {
        if (TextUtils.isEmpty(str)) {
            return defalutValue;
        }
        try {
            // Integer.parseInt does not trim, so " 5" gives the default, and so does overflowing
            // text like "2147483648".
            int value = Integer.parseInt(str);
            return value;
        } catch (Exception e) {
        }
        return defalutValue;
    }

    public static boolean parseBooleanOrDefault(String str, boolean defaultValue) {
        if (null == str) {
            return defaultValue;
        }
        // Any other non-null text, including "", "yes" or "false", gives false rather than the
        // default; for example, parseBooleanOrDefault("yes", true) returns false.
        return "1".equals(str) || "true".equalsIgnoreCase(str);
    }

    public static boolean parseBoolean(String str) {
        return parseBooleanOrDefault(str, false);
    }
}
