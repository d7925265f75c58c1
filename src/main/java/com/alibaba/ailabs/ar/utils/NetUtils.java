/*
 * Sorts the device's current connection into one of three int codes by asking the system
 * ConnectivityManager for the active network. When $ipChange is set, the Context goes to it
 * instead and its numeric result is returned.
 */
package com.alibaba.ailabs.ar.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * net状态
 */

public class NetUtils {
    /**
     * ipChange
     */
    public static transient IpChange $ipChange;

    public static final int TYPE_WIFI = 0;
    public static final int TYPE_NOT_WIFI = 1;
    public static final int TYPE_NONE = -1;

    /**
     * 获取网络连接状态
     */
    public static int getActiveNetworkInfo(Context context) {
        // Stays TYPE_NONE when there is no active network or the active one reports not connected.
        int ret = TYPE_NONE;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ret = ((Number) ipChange.ipc$dispatch("getActiveNetworkInfo.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        } else {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Ethernet counts as Wi-Fi here, so a wired link returns TYPE_WIFI, and any other
                // connected type falls to TYPE_NOT_WIFI.
                if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    ret = TYPE_WIFI;
                } else {
                    ret = TYPE_NOT_WIFI;
                }
            }
        }

        return ret;
    }
}
