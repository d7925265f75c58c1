/*
 * Logging entry points for the permission code. The one-argument form forwards with tag
 * "permission" and a null source class.
 */
package com.alibaba.android.dingtalk.permission.compat.core.feature;

public class PermissionLog {

    public static void log(String message) {
        log("permission", null, message);
    }

    public static void log(String tag, String sourceClass, String message) {
        // Only fetches the provider; nothing is written.
        FeatureManager.getInstance().getFeatureSwitch();
    }

}
