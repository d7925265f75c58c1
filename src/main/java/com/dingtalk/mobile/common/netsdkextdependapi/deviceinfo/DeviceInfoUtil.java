/*
 * Keeps one static device id. getDeviceId returns it when non-empty, otherwise the Build serial,
 * otherwise a fixed literal, so callers never get null or empty.
 */
package com.dingtalk.mobile.common.netsdkextdependapi.deviceinfo;

import android.text.TextUtils;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;

public class DeviceInfoUtil {

    private static String deviceId;

    public static void setDeviceId(String id) {
        // Null is ignored and the previous id is kept. An empty id is stored, but getDeviceId
        // reads it back as unset.
        if (id == null) {
            return;
        }

        deviceId = id;
    }

    public static final String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            String serial = "";

            try {
                serial = Build.getSERIAL();
            } catch (Throwable ignored) {
                ;
            }

            return TextUtils.isEmpty(serial) ? "abcedfghijklmnopqrstuvwxyz" : serial;
        }
    }
}
