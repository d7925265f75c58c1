/*
 * Reads and writes string preferences through one helper that opens a named preferences file with
 * the stored application context. init must run first, because appContext starts out null. The put
 * and get wrappers catch any Throwable, so a failed write is dropped after a stack trace and a
 * failed read returns the caller's default. The Default variants fix the file name to
 * "tinker_updater_sdk".
 */
package com.uc.tinker.upgrade.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.alibaba.android.a.g;

public class SharedPrefsUtil {

    private static Context appContext;

    public static void init(Context context) {
        // Keeps the application context rather than the caller's, so a passed-in Activity is not
        // held by this static field.
        appContext = context.getApplicationContext();
    }

    public static void putDefault(String name, String value) {
        putString("tinker_updater_sdk", name, value);
    }

    public static String getDefault(String name, String defaultValue) {
        return getString("tinker_updater_sdk", name, defaultValue);
    }

    /**
     * 对putString函数的一层封装, 在过程中会catch抛出的异常
     */
    public static void putString(String preferencesName, String key, String value) {
        try {
            SharedPreferences sp = getPreferences(preferencesName);
            // A null preferences object or a null editor skips the write without raising an error.
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putString(key, value);
                    commitEditor(editor);
                }
            }
        } catch (Throwable t) {//NOSONAR
            t.printStackTrace();
        }
    }


    /**
     * 对getString函数的一层封装, 在过程中会catch抛出的异常
     */
    public static String getString(String preferencesName, String key, String defaultValue) {
        try {
            SharedPreferences sp = getPreferences(preferencesName);
            if (sp != null) {
                // The caller's default comes back both when the key is absent and when
                // getPreferences returns null or throws.
                defaultValue = sp.getString(key, defaultValue);
            }
        } catch (Throwable t) {//NOSONAR
            t.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 优先使用apply保存数据, apply抛出异常时改用commit.
     */
    @SuppressLint({"ApplySharedPref", "ObsoleteSdkInt"})
    public static void commitEditor(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }
        // apply() exists only from API 9 onward, so older devices go straight to commit().
        if (Build.VERSION.SDK_INT >= 9) {
            try {
                editor.apply();
            } catch (Throwable t) {//NOSONAR
                editor.commit();
            }
        } else {
            editor.commit();
        }
    }

    public static SharedPreferences getPreferences(String preferencesName) {
        // Passes the application context set by init, which is still null if init has not run.
        return g.a(appContext, preferencesName);
    }
}
