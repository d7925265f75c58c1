/*
 * Reads network state through Android system services obtained from the application held by
 * GlobalConfig. getNetworkDescription scans all networks and describes the first connected one,
 * and isNetworkConnected is true exactly when that scan finds a network. isWeakWifi separately
 * checks the current Wi-Fi connection's signal strength against a fixed threshold.
 */
package com.briretec.im.convert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.taobao.selvodor.GlobalConfig;

public class NetworkUtil {

    /**
     * Delegates to getNetworkDescription, so a manager failure there also reads as not connected.
     */
    public static boolean isNetworkConnected() {
        if (getNetworkDescription() != null) {
            return true;
        }
        return false;
    }

    /**
     * Weak means an RSSI below -70 dBm: -75 returns true while -70 returns false; a missing Wi-Fi
     * manager or connection info returns false.
     */
    public static boolean isWeakWifi() {

        boolean ret = false;
        WifiManager wifiManager = (WifiManager) GlobalConfig.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null && info.getRssi() < -70) {
                ret = true;
            }
        }
        return ret;
    }

    @SuppressLint("MissingPermission")
    public static String getNetworkDescription() {
        String alias = null;
        ConnectivityManager cManager = (ConnectivityManager) GlobalConfig.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cManager != null) {
            NetworkInfo[] allinfo = null;
            // getAllNetworkInfo maybe exception
            try {
                allinfo = cManager.getAllNetworkInfo();
            } catch (Exception e) {

            }
            if (allinfo != null) {
                for (int i = 0; i < allinfo.length; i++) {
                    // Null entries in the array are skipped rather than treated as disconnected
                    // networks.
                    if (allinfo[i] == null) {
                        continue;
                    }
                    // 查找第一个已连接的网络
                    if (allinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        String extra = "";
                        extra = allinfo[i].getExtraInfo();
                        // The description is the type name, a space, the subtype name, then the
                        // extra info with no separator; a null extra info appears as the text
                        // "null".
                        alias = allinfo[i].getTypeName() + " " + allinfo[i].getSubtypeName() + extra;
                        break;
                    }
                }
            }
        }
        return alias;
    }
}
