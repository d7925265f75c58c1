/*
 * Stores and reads strings in one private preferences file named ah_dx_pref, using the application
 * context saved by init. The SharedPreferences object is fetched lazily on first use and cached,
 * so init must run before the first put or get. Failures are swallowed: reads fall back to the
 * given default and writes are dropped silently.
 */
package com.briretec.dinamicX.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtils {
    private static SharedPreferences preferences;
    @SuppressLint({"StaticFieldLeak"})
    private static Context appContext;

    private static SharedPreferences getPreferences(Context applicationContext) {
        // Only the context of the first call is used; once the cache is set, later contexts are
        // ignored.
        if (preferences == null) {
            preferences = applicationContext.getSharedPreferences("ah_dx_pref", 0);
        }
        return preferences;
    }

    public static void init(Context context) {
        // Keeps the application context rather than the given one, so an Activity passed in is not
        // retained.
        appContext = context.getApplicationContext();
    }

    public static void putString(String key, String value) {
        writeString(appContext, key, value);
    }

    public static String getString(String key, String value) {
        return readString(appContext, key, value);
    }

    private static String readString(Context context, String sp_key, String defValue) {
        try {
            SharedPreferences prefs = getPreferences(context);
            if (prefs != null) {
                // The default comes back when the key is absent or when any error occurs.
                defValue = prefs.getString(sp_key, defValue);
            }
        } catch (Throwable th) {
        }
        return defValue;
    }

    private static void writeString(Context context, String sp_key, String value) {
        try {
            SharedPreferences prefs = getPreferences(context);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putString(sp_key, value);
                    applyEditor(editor);
                }
            }
        } catch (Throwable th) {
        }
    }

    private static void applyEditor(SharedPreferences.Editor editor) {
        if (editor != null) {
            try {
                // apply writes asynchronously; if it throws, commit writes synchronously instead.
                editor.apply();
                return;
            } catch (Throwable th) {
                editor.commit();
                return;
            }
        }
    }
}
