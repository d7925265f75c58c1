/*
 * Static device-info accessors that each ignore their Context argument and return a value from the
 * DeviceInfo2 class in the selvodor utils package. The value returned is fixed by the delegate
 * called, not by the method name: getOsVersion returns the MAC address and getAppVersion the
 * Android id.
 */
package com.taobao.diandian.util;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(9)
public class DeviceInfo2 {

    private static String cachedId = "";
    private static String cachedName = "";
    private static String cachedToken = "";

    public static String getDeviceId(Context context) {
        return com.taobao.selvodor.utils.DeviceInfo2.getDeviceId();
    }

    /**
     * Returns the delegate's subscriber id.
     */
    public static String getDeviceModel(Context context) {
        return com.taobao.selvodor.utils.DeviceInfo2.getSubscriberId();
    }

    public static String getOsVersion(Context context) {
        return com.taobao.selvodor.utils.DeviceInfo2.getMacAddress();
    }

    /**
     * Makes the same delegate call as getDeviceId, so both return the same value.
     */
    public static String getDeviceIdAlt(Context context) {
        return com.taobao.selvodor.utils.DeviceInfo2.getDeviceId();
    }

    public static String getAppVersion(Context context) {
        return com.taobao.selvodor.utils.DeviceInfo2.getAndroidId();
    }

    public static String getEmptyValue() {
        return "";
    }

}
