package com.briretec.player.util;

import java.util.Locale;

public class ContextUtils {

    /**
     * A speed in KB/s as text: "512KB/s", or "1.5MB/s" from 1024 KB/s on.
     */
    public static String formatSpeed(long kbPerSecond) {
        if (kbPerSecond >= 1024) {
            return String.format(Locale.US, "%.1fMB/s", kbPerSecond / 1024f);
        }
        return kbPerSecond + "KB/s";
    }
}
