/*
 * Reports whether the device brand, lower-cased, equals either of two fixed brand names.
 */
package com.alibaba.android.dingtalk.permission.compat.util.common;

import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

public class RomUtils {

    public static transient IpChange $ipChange;

    public static boolean isHuawei() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isHuawei.()Z", new Object[0]);
        }

        boolean isHuawei = false;
        // Any Throwable, such as one from a null BRAND, leaves the answer false.
        try {
            final String brand = Build.BRAND.toLowerCase();
            isHuawei = "huawei".equals(brand) || "honor".equals(brand);
        } catch(Throwable t) {

        }

        return isHuawei;
    }

}
