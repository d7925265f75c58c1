// Stand-in for the security SDK's call-site replacement of android.os.Build: the device fields
// and VERSION classes are the platform's (inherited), the getters read the platform values.
package com.alibaba.wireless.security.aopsdk.replace.android.os;

public class Build extends android.os.Build {

    public static class VERSION extends android.os.Build.VERSION {

        public static String getRELEASE() {
            return android.os.Build.VERSION.RELEASE;
        }
    }

    public static String getMODEL() {
        return android.os.Build.MODEL;
    }

    public static String getBRAND() {
        return android.os.Build.BRAND;
    }

    public static String getMANUFACTURER() {
        return android.os.Build.MANUFACTURER;
    }

    @SuppressWarnings("deprecation")
    public static String getSERIAL() {
        return android.os.Build.SERIAL;
    }
}
