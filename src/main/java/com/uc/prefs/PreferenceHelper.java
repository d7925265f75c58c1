/*
 * Static put and get helpers for strings, booleans and ints in named SharedPreferences files. Each
 * type has a short overload that targets one fixed file through the context stored by init, and a
 * full overload that takes the context and file name. The full overloads fetch the preferences
 * through getPreferences, do nothing when that yields null, and swallow every Throwable. As a
 * result, writes fail silently and reads fall back to the caller's default.
 */
package com.uc.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.a.g;

/**
 * SharedPreferences 读写工具.
 */
public class PreferenceHelper {

    /**
     * File used by every short overload; the full overloads let callers pick another file, so
     * equal keys in different files stay apart.
     */
    private static final String DEFAULT_FILE = "742099427c9ece241c1c25156affc4c8";

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Must run before any short overload, since those pass appContext unchanged and it stays null
     * until this call.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void putString(String key, String value) {
        putString(appContext, DEFAULT_FILE, key, value);
    }

    public static String getString(String key, String defaultValue) {
        return getString(appContext, DEFAULT_FILE, key, defaultValue);
    }

    /**
     * 保存String值到对应名称的SharedPreferences中.
     *
     * @param context 上下文
     * @param name    SharedPreferences 名称：避免存入对应值以及key相同
     * @param key     key
     * @param value   String值
     */
    public static void putString(Context context, String name, String key, String value) {
        try {
            // Together, the null checks and the catch-all mean that a missing file, a missing
            // editor or any error drops the write without notice.
            SharedPreferences preferences = getPreferences(context, name);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    editor.putString(key, value);
                    applyEditor(editor);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * apply queues the write asynchronously; if it throws, commit writes synchronously instead. A
     * Throwable from commit is not caught here and reaches the caller, where the put methods
     * swallow it.
     */
    public static void applyEditor(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }

        try {
            editor.apply();
        } catch (Throwable e) {
            editor.commit();
        }
    }

    /**
     * 获取对应名称的SharedPreferences中默认值
     *
     * @param context      上下文
     * @param name         SharedPreferences 名称：避免存入对应值以及key相同
     * @param key          key
     * @param defaultValue 默认值
     * @return String值
     */
    public static String getString(Context context, String name, String key, String defaultValue) {
        try {
            // Returns the stored value, or defaultValue when the key is absent, the preferences
            // are null, or any Throwable occurs, such as a ClassCastException when the key holds
            // another type.
            SharedPreferences preferences = getPreferences(context, name);
            if (preferences != null) {
                return preferences.getString(key, defaultValue);
            }
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(appContext, DEFAULT_FILE, key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(appContext, DEFAULT_FILE, key, defaultValue);
    }

    /**
     * 保存boolean型到对应名称的SharedPreferences中
     *
     * @param context 上下文
     * @param name    SharedPreferences 名称：避免存入对应值以及key相同
     * @param key     key
     * @param value   boolean值
     */
    public static void putBoolean(Context context, String name, String key, boolean value) {
        try {
            // Same write path as putString, with the value stored as a boolean.
            SharedPreferences preferences = getPreferences(context, name);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    editor.putBoolean(key, value);
                    applyEditor(editor);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 获取对应名称的SharedPreferences中默认boolean型值
     *
     * @param context      上下文
     * @param name         SharedPreferences 名称：避免存入对应值以及key相同
     * @param key          key
     * @param defaultValue 默认值
     * @return boolean值
     */
    public static boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
        try {
            // Same fallbacks as getString: the default comes back on null preferences, a missing
            // key, or a key stored as another type.
            SharedPreferences preferences = getPreferences(context, name);
            if (preferences != null) {
                return preferences.getBoolean(key, defaultValue);
            }
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    public static void putInt(String key, int value) {
        putInt(appContext, DEFAULT_FILE, key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return getInt(appContext, DEFAULT_FILE, key, defaultValue);
    }

    /**
     * 保存int值到对应名称的SharedPreferences中
     *
     * @param context 上下文
     * @param name    SharedPreferences 名称：避免存入对应值以及key相同
     * @param key     key
     * @param value   int值
     */
    public static void putInt(Context context, String name, String key, int value) {
        try {
            SharedPreferences preferences = getPreferences(context, name);
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null) {
                    editor.putInt(key, value);
                    applyEditor(editor);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 获取对应名称的SharedPreferences中默认int型值
     *
     * @param context      上下文
     * @param name         SharedPreferences 名称：避免存入对应值以及key相同
     * @param key          key
     * @param defaultValue 默认值
     * @return int值
     */
    public static int getInt(Context context, String name, String key, int defaultValue) {
        try {
            // Example: after putString("k", "5"), getInt("k", 0) returns 0, not 5, because the
            // stored type differs and the exception is swallowed.
            SharedPreferences preferences = getPreferences(context, name);
            if (preferences != null) {
                return preferences.getInt(key, defaultValue);
            }
        } catch (Throwable e) {
        }
        return defaultValue;
    }

    /**
     * 获取sharedPreferences.
     *
     * @param context 上下文
     * @param key     SharedPreferences 名称
     * @return sharedPreferences
     */
    public static SharedPreferences getPreferences(Context context, String key) {
        // Returns the result of g.a unchanged; every caller checks it for null before use.
        return g.a(context, key);
    }
}
