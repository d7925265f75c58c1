// Stand-in for the update SDK's record of the version the last install went to, kept in the app's
// preferences so the next start can tell whether it took.
package com.taobao.update.apk.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.update.framework.UpdateRuntime;

public class ApkUpdateHistory {
    private static final String PREFS = "apk_update_history";

    public static class Data {
        public String toVersion;
    }

    public static Data getData() {
        String version = prefs().getString("toVersion", null);
        if (version == null) {
            return null;
        }
        Data data = new Data();
        data.toVersion = version;
        return data;
    }

    public static void update(String toVersion) {
        prefs().edit().putString("toVersion", toVersion).apply();
    }

    public static void clear() {
        prefs().edit().remove("toVersion").apply();
    }

    private static SharedPreferences prefs() {
        return UpdateRuntime.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
