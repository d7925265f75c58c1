package com.alibaba.ailabs.ar.activity;

import android.os.Build;
import android.text.TextUtils;

/**
 * Settings of the AR module that the host sets before the AR page starts: the open-platform key,
 * secret and version it signs requests with, and where target configs are fetched from (the
 * "ar.configBaseUrl" setting, this machine by default).
 */
public class ArCameraApplication {
    public static final String CONFIG_BASE_URL = System.getProperty("ar.configBaseUrl", "http://127.0.0.1:8080/");
    /** Followed by the target name. */
    public static final String TARGET_AR_CONFIG_URL = CONFIG_BASE_URL + "ar/target/";
    /** Followed by the target name. */
    public static final String TARGET_3D_CONFIG_URL = CONFIG_BASE_URL + "ar/target3d/";

    private static String topKey;
    private static String topSecret;
    private static String topVersion;

    public static void setTopKey(String key) {
        topKey = key;
    }

    public static void setTopSecret(String secret) {
        topSecret = secret;
    }

    public static void setTopVersion(String version) {
        topVersion = version;
    }

    public static String getTopKey() {
        return topKey;
    }

    public static String getTopSecret() {
        return topSecret;
    }

    public static String getTopVersion() {
        return topVersion;
    }

    /** Both key and secret must be set. */
    public static boolean checkTopParamValid() {
        return !TextUtils.isEmpty(topKey) && !TextUtils.isEmpty(topSecret);
    }

    /** The renderer needs OpenGL ES 2 camera textures, from Lollipop on. */
    public static boolean checkOsVersionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
