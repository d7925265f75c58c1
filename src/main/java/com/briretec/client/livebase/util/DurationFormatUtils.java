/*
 * Formats a millisecond duration as HH:MM:SS, padding each field to two digits; hours are not
 * capped and leftover milliseconds are dropped.
 */
package com.briretec.client.livebase.util;

public class DurationFormatUtils {
    public static String formatDuration(long timeMs) {
        // Example: 3725000 ms gives 3725 s, which is hour 1, minute 2 and second 5, producing
        // "01:02:05".
        int seconds = (int) (timeMs / 1000);
        int second = seconds % 60;
        int minute = (seconds / 60) % 60;
        int hour = seconds / 3600;
        StringBuilder builder = new StringBuilder("");
        if (hour > 9) {
            builder.append(hour).append(":");
        } else if (hour > 0) {
            builder.append("0").append(hour).append(":");
        } else {
            builder.append("00").append(":");
        }

        if (minute > 9) {
            builder.append(minute).append(":");
        } else if (minute > 0) {
            builder.append("0").append(minute).append(":");
        } else {
            builder.append("00").append(":");
        }

        if (second > 9) {
            builder.append(second);
        } else if (second > 0) {
            builder.append("0").append(second);
        } else {
            builder.append("00");
        }
        return builder.toString();
    }
}
