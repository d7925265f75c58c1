// Stand-in for the image loader compat's switch store under its obfuscated name (compat.l, a(context)
// = the instance): numbered feature switches (b) and numbers (a), kept in the app's preferences
// file "phenix_switches" as "switch_<n>" / "value_<n>". A switch nobody set is on; a number is 0.
package com.taobao.phenix.compat;

import android.content.Context;
import android.content.SharedPreferences;

public class l {
    private static l sInstance;
    private final SharedPreferences preferences;

    private l(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("phenix_switches", Context.MODE_PRIVATE);
    }

    public static synchronized l a(Context context) {
        if (sInstance == null) {
            sInstance = new l(context);
        }
        return sInstance;
    }

    public boolean b(int index) {
        return preferences.getBoolean("switch_" + index, true);
    }

    public int a(int index) {
        return preferences.getInt("value_" + index, 0);
    }
}
