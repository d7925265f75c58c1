/*
 * Formats dates with SimpleDateFormat under the CHINA locale, logging pattern or parse errors and
 * returning fallback strings instead of throwing.
 */
package com.briretec.dinamicX.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String formatNow(String pattern) {
        Date date = new Date();
        return formatDate(date, pattern);
    }

    public static String formatTimestamp(long timestamp, String pattern) {
        // Timestamp extends Date, so the millisecond value is formatted like any other date.
        Date date = new Timestamp(timestamp);
        return formatDate(date, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            return sdf.format(date);
        } catch (Exception e) {
            DxLogger.error("AHDxDateUtil", e.getMessage());
            return "";
        }
    }

    public static String formatDateString(String dateString, String newPattern) {
        try {
            // The input must match yyyy-MM-dd HH:mm:ss. A parse failure returns the original
            // string, while a bad newPattern instead yields the empty string from formatDate.
            SimpleDateFormat formator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date date = formator.parse(dateString);
            return formatDate(date, newPattern);
        } catch (Exception e) {
            DxLogger.error("AHDxDateUtil", e.getMessage());
            return dateString;
        }
    }
}
