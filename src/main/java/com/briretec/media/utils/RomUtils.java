/*
 * Identifies the device brand and reads the vendor ROM version. Each brand check lowercases the
 * brand from the imported Build wrapper, compares it with fixed names and returns false on any
 * Throwable. getRomVersion picks a system property key by the first matching brand and reads it
 * through getSystemProperty, which calls the hidden android.os.SystemProperties.get by reflection.
 * isMiui combines a brand check with that version lookup.
 */
package com.briretec.media.utils;

import android.text.TextUtils;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;

import java.lang.reflect.Method;

public class RomUtils {

    public static boolean isHuawei() {
        try {
            String brand = Build.getBRAND().toLowerCase();
            // Two brand strings match here, so this is also true on every device where isHonor is
            // true.
            if ("huawei".equals(brand) || "honor".equals(brand)) {
                return true;
            }
        } catch (Throwable e) {

        }
        return false;
    }

    public static boolean isHonor() {
        try {
            return Build.getBRAND().toLowerCase().equals("honor");
        } catch (Throwable e) {

        }
        return false;
    }

    public static boolean isXiaomi() {
        try {
            return Build.getBRAND().toLowerCase().equals("xiaomi");
        } catch (Throwable e) {

        }
        return false;
    }

    public static boolean isOppo() {
        try {
            return Build.getBRAND().toLowerCase().equals("oppo");
        } catch (Throwable e) {

        }
        return false;
    }

    public static boolean isVivo() {
        try {
            return Build.getBRAND().toLowerCase().equals("vivo");
        } catch (Throwable e) {

        }
        return false;
    }

    public static boolean isMeizu() {
        try {
            return Build.getBRAND().toLowerCase().equals("meizu");
        } catch (Throwable e) {

        }
        return false;
    }

    public static boolean isLeEco() {
        try {
            String brand = Build.getBRAND().toLowerCase();
            // Any of three brand strings counts as a match.
            if ("le".equals(brand) || "letv".equals(brand) || "leeco".equals(brand)) {
                return true;
            }
        } catch (Throwable e) {

        }
        return false;
    }

    public static boolean isSmartisan() {
        try {
            return Build.getBRAND().toLowerCase().equals("smartisan");
        } catch (Throwable e) {

        }
        return false;
    }

    public static boolean isMiui() {
        if (!RomUtils.isXiaomi()) {
            return false;
        }
        // A matching brand alone is not enough; the version property read by getRomVersion must
        // also be non-empty.
        return !TextUtils.isEmpty(RomUtils.getRomVersion());
    }

    public static String getRomVersion() {
        // The brand checks run in this order and the first match decides which property is read;
        // an unmatched brand gives an empty string.
        if (isHuawei() || isHonor()) {
            return getSystemProperty("ro.build.version.emui");
        } else if (RomUtils.isXiaomi()) {
            return getSystemProperty("ro.miui.ui.version.name");
        } else if (RomUtils.isOppo()) {
            String version = getSystemProperty("ro.rom.different.version");
            // When the first property is empty, a second key is tried and its value is returned as
            // is.
            if (TextUtils.isEmpty(version)) {
                version = getSystemProperty("ro.build.version.opporom");
            }
            return version;
        } else if (RomUtils.isVivo()) {
            return getSystemProperty("ro.vivo.rom.version");
        } else if (RomUtils.isLeEco()) {
            return getSystemProperty("ro.letv.release.version");
        } else if (RomUtils.isSmartisan()) {
            return getSystemProperty("ro.product.codename");
        } else if (RomUtils.isMeizu()) {
            return getSystemProperty("ro.product.device");
        }
        return "";
    }

    public static String getSystemProperty(String key) {
        // A null or empty key returns an empty string without any reflection.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String result = "";
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getDeclaredMethod("get", String.class);
            // SystemProperties.get is static, so the class object passed as receiver is ignored;
            // any lookup or invocation failure leaves the result empty.
            result = (String) getMethod.invoke(clazz, key);
        } catch (Exception e) {
        }
        return result;
    }
}
