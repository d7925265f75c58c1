package com.uc.alijkwebview.taobao.adblock;

/**
 * Reads the request headers the web core adds for ad blocking.
 */
public class AdRequestParser {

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
