// Stand-in for the IM SDK's system helper: sApp = the application the IM SDK was set up with
// (null until then), isDebug() = whether that application is a debuggable build.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public class SysUtil {
    public static Application sApp;

    public static boolean isDebug() {
        return sApp != null && (sApp.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
