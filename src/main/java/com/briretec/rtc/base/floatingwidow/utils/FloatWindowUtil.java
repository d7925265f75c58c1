/*
 * Decides from the SDK level and the device brand whether the overlay permission must still be
 * requested, and which window type value to use, relying on RomUtils for the MIUI and Meizu
 * checks. When $ipChange is set, each method returns its ipc$dispatch result instead of running
 * the local logic.
 */
package com.briretec.rtc.base.floatingwidow.utils;

import android.os.Build;

import com.alibaba.android.dingtalk.permission.compat.PermissionCompat;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FloatWindowUtil {
    public static transient IpChange $ipChange;

    public static boolean needApplyPermission() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("needApplyPermission.()Z", new Object[0])).booleanValue();
        }
        return Build.VERSION.SDK_INT >= 19 && (Build.VERSION.SDK_INT >= 25 || RomUtils.isMiuiRom() || RomUtils.isMeizuRom()) && !PermissionCompat.hasSelfPermissions(GlobalConfig.getApplication(), "android.permission.SYSTEM_ALERT_WINDOW");
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FloatWindowType {
    }

    public static int getWindowType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getWindowType.()I", new Object[0])).intValue();
        }
        if (Build.VERSION.SDK_INT < 19) {
            return 2003;
        }
        // Trace: SDK 22 on another brand gives 2005, SDK 22 on MIUI falls through to 2003, SDK 25
        // gives 2003, and SDK 26 or later gives 2038.
        if (Build.VERSION.SDK_INT < 25 && !RomUtils.isMiuiRom() && !RomUtils.isMeizuRom()) {
            return 2005;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            return 2038;
        }
        return 2003;
    }
}
