/*
 * Formats milliseconds as zero-padded minutes and seconds with no hour part: 125000 gives "02:05"
 * and 3723000 gives "62:03".
 */
package com.briretec.video.framework.util;

public class TimeUtils {
    public static String formatDuration(long l) {
        long min = l/60000;
        long sec = l % 60000 / 1000;
        String dots = "";
        if (min < 10) {
            dots += "0" ;
        }
        dots += min + ":";
        if (sec < 10) {
            dots += "0";
        }
        dots += sec;
        return dots;
    }
}
