/*
 * Maps the active network to a short label. No context gives "unknown", and no active or
 * unconnected network gives "none". Wi-Fi gives "wifi", and every other connection type is
 * classified by its mobile subtype.
 */
package com.uc.alijkwebview.taobao.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of network the device is on, for the page-load reports: "wifi", "2g", "3g", "4g",
 * "mobile", "none" or "unknown".
 */
public class NetworkUtils {

    public static String getNetworkType(Context context) {
        if (context == null) {
            return "unknown";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is treated like no network.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // Only a few subtypes are named; others, such as HSDPA or EVDO_A, fall through to
            // "mobile".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return "3g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                default:
                    return "mobile";
            }
        } catch (SecurityException e) {
            return "unknown";
        }
    }
}
