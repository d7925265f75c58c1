// Stand-in for the security SDK's call-site replacement of TelephonyManager calls: hands each
// call to the platform TelephonyManager.
package com.alibaba.wireless.security.aopsdk.replace.android.telephony;

public class TelephonyManager {

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getDeviceId(android.telephony.TelephonyManager tm) {
        return tm.getDeviceId();
    }

    @SuppressWarnings("MissingPermission")
    public static String getSubscriberId(android.telephony.TelephonyManager tm) {
        return tm.getSubscriberId();
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static int getNetworkType(android.telephony.TelephonyManager tm) {
        return tm.getNetworkType();
    }
}
