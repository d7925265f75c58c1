/*
 * Reads device identifiers and the app version name through static methods. Each identifier is
 * cached in a static field after its first lookup. Lookups go through the application held by
 * AppInfo2 and through wrapper classes for TelephonyManager, Settings.Secure and NetworkInterface.
 * A failure is stored as an empty string, so that identifier is not looked up again. When the
 * application is missing, the telephony and android-id methods return "" without caching, so a
 * later call can retry.
 */
package com.taobao.selvodor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.alibaba.wireless.security.aopsdk.replace.android.provider.Settings;
import com.briretec.client.appinfo.AppInfo2;

import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceInfo2 {

    private static String deviceId;
    private static String subscriberId;
    private static String androidId;
    private static String cachedLocale;
    private static String macAddress;
    private static String cachedOsVersion;

    /**
     * Not cached. Returns null when there is no application or when the package lookup fails.
     */
    public static String getAppVersionName() {
        if (AppInfo2.getInstance().getApplication() == null) {
            return null;
        }

        String versionName = null;
        try {
            versionName = AppInfo2.getInstance().getApplication().getApplicationContext().getPackageManager().getPackageInfo(
                    AppInfo2.getInstance().getApplication().getApplicationContext().getPackageName(), 0
            ).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        if (deviceId == null) {
            // Returns early without caching, so a call made after the application is set still
            // looks up the id.
            if (AppInfo2.getInstance().getApplication() == null){
                return "";
            }

            // Any Throwable, such as a SecurityException when the phone-state permission is
            // absent, is caught here and ends up as an empty string below.
            try {
                deviceId = com.alibaba.wireless.security.aopsdk.replace.android.telephony.TelephonyManager.getDeviceId((TelephonyManager) AppInfo2.getInstance().getApplication()
                        .getSystemService(Context.TELEPHONY_SERVICE));
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (deviceId == null) {
                deviceId = "";
            }
        }

        return deviceId;
    }

    @SuppressLint("MissingPermission")
    public static String getSubscriberId() {
        if (subscriberId == null) {
            if (AppInfo2.getInstance().getApplication() == null){
                return "";
            }

            try {
                TelephonyManager tm = (TelephonyManager) AppInfo2.getInstance().getApplication()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // getSystemService may return null. The id then stays null and is cached as empty.
                if (tm != null) {
                    subscriberId = com.alibaba.wireless.security.aopsdk.replace.android.telephony.TelephonyManager.getSubscriberId(tm);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (subscriberId == null) {
                subscriberId = "";
            }
        }
        return subscriberId;
    }

    public static String getAndroidId() {
        if (androidId == null) {
            if (AppInfo2.getInstance().getApplication() == null){
                return "";
            }

            try {
                // "android_id" is the key named by Settings.Secure.ANDROID_ID.
                androidId = Settings.Secure.getString(AppInfo2.getInstance().getApplication().getContentResolver(),
                        "android_id");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (androidId == null) {
                androidId = "";
            }
        }
        return androidId;
    }

    public static String getMacAddress() {
        if (macAddress == null) {
            try {
                Enumeration<NetworkInterface> iterator = NetworkInterface.getNetworkInterfaces();
                if (iterator != null) {
                    // Reads the hidden system property "wifi.interface" by reflection, with
                    // "wlan0" as the default, to learn the Wi-Fi interface name.
                    Class clazz = Class.forName("android.os.SystemProperties");
                    String wlanInterface = (String) clazz.getMethod("get", new Class[]{String.class, String.class}).invoke(null, new Object[]{"wifi.interface", "wlan0"});
                    // The loop does not stop at a match. If several interfaces match, the last one
                    // with an address wins.
                    while (iterator.hasMoreElements()) {
                        NetworkInterface iface = (NetworkInterface) iterator.nextElement();
                        if (wlanInterface.equalsIgnoreCase(iface.getName())) {
                            byte[] address = com.alibaba.wireless.security.aopsdk.replace.java.net.NetworkInterface.getHardwareAddress(iface);
                            if (address != null && address.length != 0) {
                                StringBuilder buf = new StringBuilder();
                                int len = address.length;
                                for (int index = 0; index < len; ++index) {
                                    byte mac = address[index];
                                    // Each byte is formatted as two unsigned hex digits: 10 gives
                                    // "0A:" and -1 gives "FF:".
                                    buf.append(String.format("%02X:", new Object[]{Byte.valueOf(mac)}));
                                }
                                if (buf.length() > 0) {
                                    // Drops the trailing colon, so bytes 10 and -1 give "0A:FF".
                                    buf.deleteCharAt(buf.length() - 1);
                                }
                                macAddress = buf.toString();
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // No interface list, no matching interface, or any error leaves an empty string in the
            // cache.
            if (macAddress == null) {
                macAddress = "";
            }
        }

        return macAddress;
    }
}
