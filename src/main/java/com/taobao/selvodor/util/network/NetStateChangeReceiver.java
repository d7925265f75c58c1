/*
 * Turns connectivity broadcasts into connected or disconnected callbacks on registered listeners.
 * A single receiver instance lives in a lazy holder. Its constructor records the current network
 * type from GlobalConfig's application, so that application must be available before first use.
 * registerNetworkReceiver attaches the instance for CONNECTIVITY_ACTION. Each broadcast re-reads
 * the network type, and listeners are told only when the type changes.
 */
package com.taobao.selvodor.util.network;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.RequiresPermission;

import com.briretec.client.network.NetworkChecker;
import com.briretec.client.network.NetworkType;
import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("MissingPermission")
public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * Not synchronized. addListener keeps nulls and duplicates out of this list.
     */
    private List<NetStateListener> listeners = new ArrayList<>();

    /**
     * 当前网络类型
     */
    private NetworkType currentNetworkType;

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private NetStateChangeReceiver() {
        this.currentNetworkType = NetworkChecker.getNetworkType(GlobalConfig.getApplication());
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // Other actions are ignored. The new type goes through updateNetworkType, which
            // filters out repeats.
            updateNetworkType(NetworkChecker.getNetworkType(context));
        }
    }

    public interface NetStateListener {
        /**
         * 仅在有网络连接时进入
         *
         * @param networkType 网络连接类型
         */
        void onNetConnected(NetworkType networkType);

        /**
         * 仅当断网时进入
         */
        void onNetDisconnected();
    }

    public static void registerNetworkReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Reading INSTANCE here creates the singleton if it does not exist yet; each call
        // registers that same instance with the given context.
        context.registerReceiver(InstanceHolder.INSTANCE, intentFilter);
    }

    public static void addListener(NetStateListener listener) {
        if (listener == null) return;
        if (!InstanceHolder.INSTANCE.listeners.contains(listener)) {
            InstanceHolder.INSTANCE.listeners.add(listener);
        }
    }

    public static void removeListener(NetStateListener listener) {
        if (listener == null) return;
        if (InstanceHolder.INSTANCE.listeners == null) return;
        InstanceHolder.INSTANCE.listeners.remove(listener);
    }

    private static class InstanceHolder {
        /**
         * Created on the first access to InstanceHolder, which the JVM performs once and
         * thread-safely.
         */
        private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    }


    private void updateNetworkType(NetworkType networkType) {
        // A repeat of the stored type sends nothing. A change to NETWORK_NO calls
        // onNetDisconnected on every listener, and any other change calls onNetConnected with the
        // new type.
        if (currentNetworkType == networkType) return;
        currentNetworkType = networkType;
        if (networkType == NetworkType.NETWORK_NO) {
            for (NetStateListener listener : listeners) {
                listener.onNetDisconnected();
            }
        } else {
            for (NetStateListener listener : listeners) {
                listener.onNetConnected(networkType);
            }
        }
    }


}
