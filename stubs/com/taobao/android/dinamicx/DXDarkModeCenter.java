// Stand-in for the card engine's dark-mode switch: the system's night mode (Android 10 and later)
// as the application's configuration reports it.
package com.taobao.android.dinamicx;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class DXDarkModeCenter {
    public static boolean isSupportDarkMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isDark() {
        Context context = DinamicXEngine.getApplicationContext();
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
