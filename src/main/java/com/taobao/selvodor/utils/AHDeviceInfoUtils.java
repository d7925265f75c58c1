/*
 * Returns the host app's version name, read from the package manager for the application that
 * GlobalConfig supplies.
 */
package com.taobao.selvodor.utils;

import android.content.pm.PackageManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

public class AHDeviceInfoUtils {
    /**
     * When this is set, methods pass their call to its ipc$dispatch, keyed by method signature,
     * and skip their own body.
     */
    public static transient IpChange $ipChange;

    public static String getVersionName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getVersionName.()Ljava/lang/String;", new Object[0]);
        }
        // Stays null if the package lookup throws NameNotFoundException, so callers get null
        // rather than an exception.
        String version = null;
        try {
            version = GlobalConfig.getApplication().getApplicationContext().getPackageManager().getPackageInfo(GlobalConfig.getApplication().getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
