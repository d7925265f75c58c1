/*
 * Watches connectivity broadcasts through one shared receiver instance and tells registered
 * listeners only when the network type differs from the last one seen. The holder class creates
 * that instance on first use of any static method. Its constructor reads the starting type from
 * the application context, so a first broadcast with an unchanged type notifies nobody. Callers
 * register the receiver with a Context to start getting broadcasts, add listeners, and unregister
 * with a Context to stop.
 */
package com.briretec.client.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.RequiresPermission;

import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class NetStateChangeReceiver extends BroadcastReceiver {
    private NetworkType currentType;
    private List<NetworkListener2> listeners = new ArrayList<>();

    private static class InstanceHolder {
        private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    }

    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    private NetStateChangeReceiver() {
        currentType = NetworkChecker.getNetworkType(GlobalConfig.getApplication());
    }

    @Override
    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored. The type is looked up again rather than read from the intent.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkType currentNetType = NetworkChecker.getNetworkType(context);
            onNetworkTypeChanged(currentNetType);
        }
    }

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(InstanceHolder.INSTANCE, filter);
    }

    public static void unregister(Context context) {
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }

    public static void addListener(NetworkListener2 listener) {
        if (listener == null) {
            return;
        }
        // contains uses equals, so adding the same listener twice keeps a single entry.
        if (!InstanceHolder.INSTANCE.listeners.contains(listener)) {
            InstanceHolder.INSTANCE.listeners.add(listener);
        }
    }

    public static void removeListener(NetworkListener2 listener) {
        if (listener == null) {
            return;
        }
        if (InstanceHolder.INSTANCE.listeners == null) {
            return;
        }
        InstanceHolder.INSTANCE.listeners.remove(listener);
    }

    private void onNetworkTypeChanged(NetworkType currentNetType) {
        if (currentType == currentNetType) {
            return;
        }
        currentType = currentNetType;
        // Losing connectivity calls onNetworkLost instead of onNetworkChanged, so listeners never
        // receive NETWORK_NO through onNetworkChanged.
        if (currentNetType == NetworkType.NETWORK_NO) {
            for (NetworkListener2 networkListener : listeners) {
                networkListener.onNetworkLost();
            }
        } else {
            for (NetworkListener2 networkListener : listeners) {
                networkListener.onNetworkChanged(currentNetType);
            }
        }
    }

    public interface NetworkListener2 {
        void onNetworkLost();

        void onNetworkChanged(NetworkType networkType);
    }
}
