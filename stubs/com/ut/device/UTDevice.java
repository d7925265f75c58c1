// Stand-in for the analytics SDK's device id (utdid): a random id made on first use and kept in
// the app's private preferences, so it stays the same for this installation.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {
    private static volatile String utdid;

    public static synchronized String getUtdid(Context context) {
        if (utdid == null && context != null) {
            SharedPreferences prefs = context.getSharedPreferences("ut_device", Context.MODE_PRIVATE);
            utdid = prefs.getString("utdid", null);
            if (utdid == null) {
                utdid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("utdid", utdid).apply();
            }
        }
        return utdid;
    }
}
