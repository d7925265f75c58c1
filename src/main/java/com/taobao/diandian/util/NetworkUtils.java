/*
 * Reads the active network from ConnectivityManager afresh on every call and answers availability,
 * connection and type questions about it; nothing is cached.
 */
package com.taobao.diandian.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager counts as no active network, so each public method then reports no
        // connection or "none".
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Available means a connection is possible; it may not be established yet.
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Connected means data can pass now, which is stricter than available.
        return info != null && info.isConnected();
    }

    /** "wifi", "gprs" for a mobile connection, or "none" when nothing is connected. */
    public static String getNetConnType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than TYPE_WIFI, such as ethernet, reports "gprs".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "gprs";
    }
}
