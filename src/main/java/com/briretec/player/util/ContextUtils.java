package com.briretec.player.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Locale;

public class ContextUtils {

    /**
     * The activity behind context, or null when it has none.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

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
