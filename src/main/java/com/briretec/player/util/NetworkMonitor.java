/*
 * Watches connectivity broadcasts and tells a listener whenever the active network type changes.
 * start registers an inner receiver with the given context and stop unregisters it. Between them,
 * each connectivity broadcast re-reads the type, and the listener is called only when the new
 * value differs from the last one, ignoring case. The listener is held weakly.
 */
package com.briretec.player.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

public class NetworkMonitor {

    private final ConnectivityManager connectivityManager;
    /**
     * Starts empty, so the first broadcast that yields a non-empty type always notifies.
     */
    private String lastNetworkType;
    /**
     * Set when reading network state throws SecurityException.
     */
    private boolean permissionDenied;
    /**
     * Held weakly, so notifications stop once the listener has been garbage collected.
     */
    private WeakReference<NetworkListener2> listenerRef;
    private final NetworkChangeReceiver receiver;
    private Context context;

    public interface NetworkListener2 {
        void onNetworkTypeChanged(String networkType);
    }

    public NetworkMonitor(Context context, NetworkListener2 listener) {
        lastNetworkType = "";
        permissionDenied = false;
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        receiver = new NetworkChangeReceiver();
        listenerRef = new WeakReference<>(listener);
    }

    public void start() {
        registerReceiver();
    }

    /**
     * Does nothing if the receiver is not registered, so repeated stop calls do not reach
     * Context.unregisterReceiver.
     */
    public void stop() {
        unregisterReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
        receiver.setRegistered(true);
    }


    private void unregisterReceiver() {
        if (receiver.isRegistered()) {
            context.unregisterReceiver(receiver);
            receiver.setRegistered(false);
        }
    }

    private void checkNetworkChange() {
        String currentNetworkType = this.getNetworkType();
        if (!currentNetworkType.equalsIgnoreCase(lastNetworkType)) {
            lastNetworkType = currentNetworkType;
            notifyListener();
        }
    }

    /**
     * Returns NONE when there is no connected active network and UNKNOWN for an invalid type or a
     * SecurityException. Otherwise it returns the system's type name in upper case.
     */
    public String getNetworkType() {
        String networkType = "UNKNOWN";
        try {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (!ConnectivityManager.isNetworkTypeValid(networkInfo.getType())) {
                    return networkType;
                } else {
                    networkType = networkInfo.getTypeName().toUpperCase();
                }
            } else {
                networkType = "NONE";
            }
        } catch (SecurityException e) {
            permissionDenied = true;
        }
        return networkType;
    }

    private void notifyListener() {
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onNetworkTypeChanged(lastNetworkType);
        }
    }

    /**
     * Keeps its own registration flag because the same receiver instance is reused across start
     * and stop.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        private boolean registered;

        private NetworkChangeReceiver() {
            registered = false;
        }

        public void setRegistered(boolean registered) {
            this.registered = registered;
        }

        public boolean isRegistered() {
            return registered;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity broadcasts trigger a check.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                checkNetworkChange();
            }
        }

    }

}
