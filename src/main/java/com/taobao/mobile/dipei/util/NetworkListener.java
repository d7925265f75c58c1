/*
 * Decides whether the app runs in low-network mode from the device and the connection.
 * registerNetworkReceiver records the current connection type and registers a
 * ConnectivityReceiver, which writes connectType and calls updateNetworkMode whenever the type
 * changes. updateNetworkMode reads the CPU count and total RAM and treats weak hardware as
 * low-network; otherwise it turns the mode on only for 2G or 3G mobile links. The mode and the
 * cached type live in static fields shared by the process.
 */
package com.taobao.mobile.dipei.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class NetworkListener {
    private static boolean lowNetworkMode = false;
    private static boolean lowNetworkCheckEnabled = true;
    private static BroadcastReceiver networkReceiver;
    /**
     * Last seen connection type, package-visible so ConnectivityReceiver can compare and replace
     * it; it is null until getNetworkReceiver first runs.
     */
    static NetworkListener.ConnectType connectType;

    public NetworkListener() {
    }

    public static void updateNetworkMode(NetworkListener.ConnectType currentConnectType) {
        TaoLog2.debugTagged("HomePageNetwork", "updateIsLowNetworkMode = currentConnectType" + currentConnectType);
        int processorCore = getCpuCount();
        int ram = getRamMb();
        TaoLog2.debugTagged("HomePageNetwork", "processorCore = " + processorCore + " ram = " + ram + " MB");
        // One core or under 512 MB forces the mode on. A failed CPU scan returns 1 and so also
        // forces it, while a missing sysfs listing returns 0 and passes; a failed RAM read reports
        // 1024 and passes.
        if (processorCore != 1 && ram >= 512) {
            boolean isLowNetworkMode;
            // Only a connected mobile link classified as 2G or 3G turns the mode on; Wi-Fi, other,
            // disconnected, 4G and unknown all turn it off.
            if (currentConnectType == NetworkListener.ConnectType.CONNECT_TYPE_MOBILE) {
                NetworkListener.MobileNetworkType mobileNetworkType = getMobileNetworkType(GlobalConfig.getApplication().getApplicationContext());
                if (mobileNetworkType == NetworkListener.MobileNetworkType.MOBILE_NETWORK_TYPE_3G || mobileNetworkType == NetworkListener.MobileNetworkType.MOBILE_NETWORK_TYPE_2G) {
                    TaoLog2.debugTagged("HomePageNetwork", "isLowNetworkMode = true");
                    isLowNetworkMode = true;
                    setLowNetworkMode(isLowNetworkMode);
                    return;
                }
            }

            TaoLog2.debugTagged("HomePageNetwork", "isLowNetworkMode = false");
            isLowNetworkMode = false;
            setLowNetworkMode(isLowNetworkMode);
        } else {
            setLowNetworkMode(true);
        }
    }

    private static void setLowNetworkMode(boolean isLowNetworkModeNew) {
        lowNetworkMode = isLowNetworkModeNew;
    }

    public static void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        GlobalConfig.getApplication().getApplicationContext().registerReceiver(getNetworkReceiver(), intentFilter);
    }

    static BroadcastReceiver getNetworkReceiver() {
        // The receiver is created once, and the first call also snapshots the connection type so
        // the receiver's first comparison has a baseline.
        if (networkReceiver == null) {
            connectType = getConnectType(GlobalConfig.getApplication().getApplicationContext().getApplicationContext());
            networkReceiver = new ConnectivityReceiver();
        }

        return networkReceiver;
    }

    public static int getRamMb() {
        RandomAccessFile reader = null;
        String load = null;

        try {
            // Only the first line is read, which holds MemTotal in kB; for example, "MemTotal:
            // 3882312 kB" strips to 3882312 and divides by 1000 to give 3882.
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A read failure or an unparsable line yields 1024, which clears the 512 MB threshold.
        if (load != null) {
            String sRam = load.replace("kB", "");
            sRam = sRam.replace("MemTotal:", "");

            try {
                int i = Integer.parseInt(sRam.trim());
                return i / 1000;
            } catch (NumberFormatException e) {
                return 1024;
            }
        } else {
            return 1024;
        }
    }

    public static int getCpuCount() {
        try {
            File cpuDir = new File("/sys/devices/system/cpu/");
            // Counts entries accepted by CpuFileFilter; a null listing returns 0 and any exception
            // returns 1.
            File[] files = cpuDir.listFiles(new CpuFileFilter());
            if (files == null) {
                return 0;
            }

            TaoLog2.debugTagged("HomePageNetwork", "CPU Count: " + files.length);
            return files.length;
        } catch (Exception e) {
            TaoLog2.debugTagged("HomePageNetwork", "CPU Count: Failed.");
            e.printStackTrace();
            return 1;
        }
    }

    public static NetworkListener.ConnectType getConnectType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Type 0 maps to mobile, 1 to Wi-Fi and any other connected type to other; no active
        // network, or one that is not connected, gives disconnected.
        if (networkInfo != null && networkInfo.isConnected()) {
            switch (networkInfo.getType()) {
                case 0:
                    return NetworkListener.ConnectType.CONNECT_TYPE_MOBILE;
                case 1:
                    return NetworkListener.ConnectType.CONNECT_TYPE_WIFI;
                default:
                    return NetworkListener.ConnectType.CONNECT_TYPE_OTHER;
            }
        } else {
            return NetworkListener.ConnectType.CONNECT_TYPE_DISCONNECT;
        }
    }

    public static NetworkListener.MobileNetworkType getMobileNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The result is unknown unless the active network is connected and of type 0; only then is
        // the subtype classified.
        return networkInfo != null && networkInfo.getType() == 0 && networkInfo.isConnected() ? mobileTypeFromSubtype(networkInfo.getSubtype()) : NetworkListener.MobileNetworkType.MOBILE_NETWORK_TYPE_UNKNOWN;
    }

    private static NetworkListener.MobileNetworkType mobileTypeFromSubtype(int subtype) {
        // Codes 1, 2, 4, 7 and 11 give 2G; 3, 5, 6, 8, 9, 10, 12, 14 and 15 give 3G; 13 gives 4G;
        // any other code is unknown and never turns on low-network mode.
        switch (subtype) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return NetworkListener.MobileNetworkType.MOBILE_NETWORK_TYPE_2G;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return NetworkListener.MobileNetworkType.MOBILE_NETWORK_TYPE_3G;
            case 13:
                return NetworkListener.MobileNetworkType.MOBILE_NETWORK_TYPE_4G;
            default:
                return NetworkListener.MobileNetworkType.MOBILE_NETWORK_TYPE_UNKNOWN;
        }
    }

    public static enum MobileNetworkType {
        MOBILE_NETWORK_TYPE_2G,
        MOBILE_NETWORK_TYPE_3G,
        MOBILE_NETWORK_TYPE_4G,
        MOBILE_NETWORK_TYPE_UNKNOWN;

        private MobileNetworkType() {
        }
    }

    public static enum ConnectType {
        CONNECT_TYPE_WIFI,
        CONNECT_TYPE_MOBILE,
        CONNECT_TYPE_OTHER,
        CONNECT_TYPE_DISCONNECT;

        private ConnectType() {
        }
    }
}
