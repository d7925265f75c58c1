/*
 * Reports whether the screen is on, using the power service.
 */
package com.taobao.alijk.common;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public class ScreenUtils {

    /**
     * 判断屏幕是否点亮
     */
    public static boolean isScreenOn(Context context) {

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean screenOn = false;
        // API 20 and later use isInteractive; older devices fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= 20) {
            // API 20
            screenOn = powerManager.isInteractive();
        } else {
            screenOn = powerManager.isScreenOn();
        }

        return screenOn;
    }
}
