// Stand-in for Weex's WXEnvironment (com.taobao.weex): options every page can read, the host's
// application.
package com.taobao.weex;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.util.HashMap;
import java.util.Map;

public class WXEnvironment {
    private static final Map<String, String> customOptions = new HashMap<>();
    /** The application the host set Weex up with (AliWeex.initWithConfig). */
    public static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }

    /** Whether the app is built debuggable. */
    public static boolean isApkDebugable() {
        return sApplication != null && (sApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void addCustomOptions(String key, String value) {
        customOptions.put(key, value);
    }

    public static Map<String, String> getCustomOptions() {
        return customOptions;
    }
}
