/*
 * Compares the device brand, lowercased with the default locale, against two fixed brand strings.
 * Any failure while reading the brand yields false.
 */
package com.alibaba.android.dingtalk.permission.compat.core.util;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;

import java.util.Locale;

public class BrandUtils {

    public static boolean isHuaweiDevice() {
        boolean isHuaweiDevice = false;
        try {
            String deviceBrand = Build.getBRAND().toLowerCase(Locale.getDefault());
            isHuaweiDevice = "huawei".equals(deviceBrand) || "honor".equals(deviceBrand);
        } catch (Throwable t) {
            // ignore t.
        }
        return isHuaweiDevice;
    }
}
