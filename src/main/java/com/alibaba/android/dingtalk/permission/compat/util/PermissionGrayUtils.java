/*
 * Decides from remote feature switches whether permission checking is on for a named check on this
 * device. It is on only when the global "permission_check_enabled" switch is open and both a
 * manufacturer switch and an SDK-level switch for the name are open. A null context or an empty
 * name gives false. A set static $ipChange hook answers instead through ipc$dispatch.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.permission.compat.util.rimet.FeatureUtils;
import com.android.alibaba.ip.runtime.IpChange;

public class PermissionGrayUtils {

    public static transient IpChange $ipChange;

    private static boolean sIsNecessarySaved = false;

    public static boolean isPermissionCheckEnabled(Context context, String name) {
        IpChange ipChange = $ipChange;
        boolean booleanValue;
        if (ipChange != null) {
            booleanValue = ((Boolean) ipChange.ipc$dispatch("isPermissionCheckEnabled.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, name})).booleanValue();
        } else {
            boolean enabled = false;
            if (null != context && !TextUtils.isEmpty(name) && FeatureUtils.isFeatureOpen("permission_check_enabled")) {
                // Key forms differ: for name "camera", maker "Xiaomi" and SDK 28, the keys are
                // "camera_v2_Xiaomi" and then "camera-v2-28". The second key is only queried when
                // the first is open.
                enabled = FeatureUtils.isFeatureOpen(name + "_v2_" + Build.MANUFACTURER);
                enabled = enabled && FeatureUtils.isFeatureOpen(name + "-v2-" + Build.VERSION.SDK_INT);
            }
            booleanValue = enabled;
        }
        return booleanValue;
    }
}
