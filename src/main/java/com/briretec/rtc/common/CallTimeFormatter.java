/*
 * Formats a call length in milliseconds as minutes and seconds, padding each part to at least two
 * digits.
 */
package com.briretec.rtc.common;

public class CallTimeFormatter {

    public static String formatDuration(long millisecond) {
        // Minutes are not capped at 59, so 6,000,000 ms gives "100:00", and leftover milliseconds
        // are dropped: 125,500 ms gives minute 2 and second 5, so "02:05".
        long minute = millisecond / 60000;
        long second = millisecond % 60000 / 1000;

        StringBuilder buffer = new StringBuilder("");
        if(minute < 10) {
            buffer.append("0");
        }
        buffer.append(String.valueOf(minute));
        buffer.append(":");
        if (second < 10) {
            buffer.append("0");
        }
        buffer.append(String.valueOf(second));
        return buffer.toString();
    }
}
