/*
 * Reports whether the device has a connected network, preferring the active network and otherwise
 * the first connected one ConnectivityManager lists. A static NetworkState cache, when set,
 * short-circuits both lookups under a lock on the class. No method in this class assigns it, so as
 * written each call queries ConnectivityManager.
 */
package com.briretec.video.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.briretec.video.app.MediaContext;

public class NetworkUtils {

    /**
     * 获取当前网络连接状态
     *
     * @return true: 已经联网，false: 没有联网
     */
    public static boolean isNetworkConnected() {
        // 缓存控制
        if (cache != null) {
            // The second test under the lock guards against the cache being cleared between the
            // unlocked check and the read.
            synchronized (NetworkUtils.class) {
                if (cache != null) {
                    return cache.connected;
                }
            }
        }
        // 最新状态获取
        NetworkInfo info = getActiveNetworkInfo();
        // isConnected is tested again because lookupNetworkInfo can return the active network
        // while it is still unconnected, when nothing else is connected.
        if (info != null && info.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取当前活动的网络信息，如果未连接，返回第一个已连接的网络信息。
     */
    public static NetworkInfo getActiveNetworkInfo() {
        return lookupNetworkInfo();
    }


    private static NetworkState cache;
    private static NetworkInfo info;

    /**
     * Pairs a NetworkInfo with a connected flag; its fields are what the cache checks return.
     */
    public static class NetworkState {
        public NetworkInfo info;
        public boolean connected;
    }


    /**
     * 查询是否有可用的活动网络连接。
     */
    private static NetworkInfo lookupNetworkInfo() {
        // 缓存控制
        if (cache != null) {
            synchronized (NetworkUtils.class) {
                if (cache != null) {
                    return cache.info;
                }
            }
        }
        // 最新状态获取
        NetworkInfo activeNetworkInfo = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) MediaContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null manager returns null, which isNetworkConnected treats as offline.
            if (null == connectivityManager) {
                Log.w("ConnectivityStatus", "isQuickNet,ConnectivityManager==null");
                return null;
            }
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (null != activeNetworkInfo && activeNetworkInfo.isConnected()) {
                return activeNetworkInfo;
            } else {
                // Scans every network for a connected one when the active network is missing or
                // not connected.
                NetworkInfo[] allInfo = connectivityManager.getAllNetworkInfo();
                if (null != allInfo) {
                    for (int i = 0; i < allInfo.length; i++) {
                        if (null != allInfo[i] && allInfo[i].isConnected()) {
                            return allInfo[i];
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception falls through to return whatever active info was read, possibly null.
            e.printStackTrace();
        }
        // Reached when nothing is connected: the unconnected active info, or null.
        return activeNetworkInfo;
    }
}
