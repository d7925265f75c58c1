// Stand-in for the analytics SDK's network helper (short name d): g(context) tells whether the
// device is on Wi-Fi.
package com.alibaba.analytics.core.e;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class d {

    @SuppressWarnings("deprecation")
    public static boolean g(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
