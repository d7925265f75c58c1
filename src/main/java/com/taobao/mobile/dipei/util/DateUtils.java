package com.taobao.mobile.dipei.util;

/**
 * Number parsing for config values.
 */
public class DateUtils {

    /**
     * The default is returned for a null or non-numeric text.
     */
    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
