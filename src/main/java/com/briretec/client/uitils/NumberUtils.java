package com.briretec.client.uitils;

/**
 * Lenient number parsing of config values.
 */
public class NumberUtils {

    /**
     * The value as an int, or defaultValue when it is null or no integer.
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
