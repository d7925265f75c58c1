/*
 * Identifies the device vendor from Build.BRAND and reads a vendor-specific version string from
 * system properties. Each brand check lowercases the brand and compares it with fixed names, and
 * any Throwable, such as a null brand, yields false. getRomVersion picks the property key by
 * testing brands in a fixed order and hands the read to getRomVersionByProperty, while isMiuiRom
 * combines a brand check with that read. When $ipChange is set, each method returns its
 * ipc$dispatch result instead of running the local logic.
 */
package com.briretec.rtc.base.floatingwidow.utils;

import android.os.Build;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * rom 适配，判断rom类型
 */
public class RomUtils {
    public static transient IpChange $ipChange;

    public static boolean isHuaweiRom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isHuaweiRom.()Z", new Object[0])).booleanValue();
        }
        try {
            String str = Build.BRAND;
            // Both "huawei" and "honor" count as Huawei here, so an Honor device is true for
            // isHuaweiRom as well as for isHonorRom.
            String lowerCase = str.toLowerCase();
            if ("huawei".equals(lowerCase)) {
                return true;
            }
            return "honor".equals(lowerCase);
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isHonorRom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isHonorRom.()Z", new Object[0])).booleanValue();
        }
        try {
            String str = Build.BRAND;
            return str.toLowerCase().equals("honor");
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isXiaomiRom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isXiaomiRom.()Z", new Object[0])).booleanValue();
        }
        try {
            String str = Build.BRAND;
            return str.toLowerCase().equals("xiaomi");
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isMiuiRom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isMiuiRom.()Z", new Object[0])).booleanValue();
        }
        // A Xiaomi brand alone is not enough, because the MIUI version property must also be
        // non-empty. For example, brand "Xiaomi" with an empty ro.miui.ui.version.name returns
        // false.
        return isXiaomiRom() && !TextUtils.isEmpty(getRomVersion());
    }

    public static boolean isMeizuRom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isMeizuRom.()Z", new Object[0])).booleanValue();
        }
        try {
            String str = Build.BRAND;
            return str.toLowerCase().equals("meizu");
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isOppoRom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isOppoRom.()Z", new Object[0])).booleanValue();
        }
        try {
            String str = Build.BRAND;
            return str.toLowerCase().equals("oppo");
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isVivoRom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isVivoRom.()Z", new Object[0])).booleanValue();
        }
        try {
            String str = Build.BRAND;
            return str.toLowerCase().equals("vivo");
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isSmartisanRom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isSmartisanRom.()Z", new Object[0])).booleanValue();
        }
        try {
            String str = Build.BRAND;
            return str.toLowerCase().equals("smartisan");
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isLeTvRom() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isLeTvRom.()Z", new Object[0])).booleanValue();
        }
        try {
            String str = Build.BRAND;
            // Any of three brand names counts: "le", "letv" or "leeco".
            String lowerCase = str.toLowerCase();
            if ("le".equals(lowerCase)) {
                return true;
            }
            if ("letv".equals(lowerCase)) {
                return true;
            }
            return "leeco".equals(lowerCase);
        } catch (Throwable th) {
            return false;
        }
    }

    public static String getRomVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getRomVersion.()Ljava/lang/String;", new Object[0]);
        }
        // The first matching brand decides which property is read, so the order of these checks
        // sets the precedence. An unmatched brand returns an empty string.
        if (isHuaweiRom() || isHonorRom()) {
            return getRomVersionByProperty("ro.build.version.emui");
        }
        if (isXiaomiRom()) {
            return getRomVersionByProperty("ro.miui.ui.version.name");
        }
        if (isOppoRom()) {
            String romVersionByProperty = getRomVersionByProperty("ro.rom.different.version");
            // OPPO tries ro.rom.different.version first and falls back to ro.build.version.opporom
            // only when the first read is empty.
            return TextUtils.isEmpty(romVersionByProperty) ? getRomVersionByProperty("ro.build.version.opporom") : romVersionByProperty;
        } else if (isVivoRom()) {
            return getRomVersionByProperty("ro.vivo.rom.version");
        } else {
            if (isLeTvRom()) {
                return getRomVersionByProperty("ro.letv.release.version");
            }
            if (isSmartisanRom()) {
                return getRomVersionByProperty("ro.product.codename");
            }
            if (isMeizuRom()) {
                return getRomVersionByProperty("ro.product.device");
            }
            return "";
        }
    }

    public static String getRomVersionByProperty(String str) {
        // A null or empty key returns an empty string without touching reflection.
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            String str2 = "";
            try {
                // SystemProperties is hidden, so it is read through reflection
                Class<?> cls = Class.forName("android.os.SystemProperties");
                // get is static, so the Class object passed as the receiver is ignored. Any
                // reflection failure, such as the class or method not being found, is caught and
                // returns an empty string.
                return (String) cls.getDeclaredMethod("get", new Class[]{String.class}).invoke(cls, new Object[]{str});
            } catch (Exception unused) {
                return str2;
            }
        }
    }
}
