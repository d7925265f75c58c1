// Stand-in for the network SDK's connectivity watcher: listeners (added with a, removed with b)
// are told each time the active network changes, from the system connectivity broadcast.
package anet.channel.status;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStatusHelper {

    public enum NetworkStatus {
        NONE, NO, WIFI, MOBILE
    }

    /**
     * Listener of status changes (callers name it a_2).
     */
    public interface a_2 {
        void onNetworkStatusChanged(NetworkStatus status);
    }

    private static final List<a_2> listeners = new CopyOnWriteArrayList<>();
    private static volatile NetworkStatus status = NetworkStatus.NONE;
    private static BroadcastReceiver receiver;

    public static void a(a_2 listener) {
        if (listener != null) {
            listeners.add(listener);
            ensureWatching();
        }
    }

    public static void b(a_2 listener) {
        listeners.remove(listener);
    }

    public static NetworkStatus getStatus() {
        return status;
    }

    private static synchronized void ensureWatching() {
        if (receiver != null) {
            return;
        }
        Context context = currentApplication();
        if (context == null) {
            return;
        }
        status = read(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                NetworkStatus now = read(ctx);
                if (now != status) {
                    status = now;
                    for (a_2 listener : listeners) {
                        listener.onNetworkStatusChanged(now);
                    }
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @SuppressWarnings("deprecation")
    static NetworkStatus read(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NO;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkStatus.WIFI : NetworkStatus.MOBILE;
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
