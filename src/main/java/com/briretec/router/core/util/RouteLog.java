/*
 * Debug-only logging under the tag "AHRouter", with each line written as "key: msg"; release
 * builds log nothing.
 */
package com.briretec.router.core.util;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

public class RouteLog {
    private static final String TAG = "AHRouter";

    public static void info(String key, String msg) {
        if (GlobalConfig.isDebuggable()) {
            // info is written at warning level.
            LogFacade.warn(TAG, key + ": " + msg);
        }
    }

    public static void error(String key, String msg) {
        if (GlobalConfig.isDebuggable()) {
            LogFacade.error(TAG, key + ": " + msg);
        }
    }
}
