/*
 * Wraps Android SharedPreferences for boolean and int values. The two-argument overloads use the
 * "debug_tools_pref" file; the three-argument ones take a file name. Every path opens the file
 * through getPreferences and catches and logs any Throwable. As a result, reads fall back to the
 * supplied default and failed writes are dropped.
 */
package com.briretec.debug_tools.b;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogUtils;

/**
 * @description: SharePreference的存储和获取工具类
 */
public class PrefsUtil {

    public static void putBoolean(String key, boolean value) {
        putBoolean("debug_tools_pref", key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean("debug_tools_pref", key, defValue);
    }

    public static void putBoolean(String prefenerce, String key, boolean value) {
        try {
            // A null preferences object or a null editor skips the write without logging.
            SharedPreferences sharedPreferences = getPreferences(prefenerce);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    editor.putBoolean(key, value);
                    // Goes through commitEditor, so the value is written synchronously before this
                    // method returns.
                    commitEditor(editor);
                }
            }
        } catch (Throwable t) {
            LogUtils.error("SharedPreferencesUtil", "putBooleanValue", t);
        }

    }

    public static boolean getBoolean(String prefenerce, String key, boolean defValue) {
        // Seeded with the default, so an exception or null preferences still returns defValue.
        boolean boolValue = defValue;
        try {
            SharedPreferences sharedPreferences = getPreferences(prefenerce);
            if (sharedPreferences != null) {
                boolValue = sharedPreferences.getBoolean(key, defValue);
            }
        } catch (Throwable t) {
            LogUtils.error("SharedPreferencesUtil", "getBooleanValue", t);
        }
        return boolValue;
    }

    public static void putInt(String key, int value) {
        putInt("debug_tools_pref", key, value);
    }

    public static int getInt(String key, int defValue) {
        return getInt("debug_tools_pref", key, defValue);
    }

    public static void putInt(String prefenerce, String key, int value) {
        try {
            SharedPreferences sharedPreferences = getPreferences(prefenerce);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    editor.putInt(key, value);
                    commitEditor(editor);
                }
            }
        } catch (Throwable t) {
            LogUtils.error("SharedPreferencesUtil", "putIntValue", t);
        }

    }

    public static int getInt(String prefenerce, String key, int defValue) {
        // Same fallback as getBoolean: returns defValue on an exception, on null preferences or
        // when the key is missing.
        int intValue = defValue;
        try {
            SharedPreferences sharedPreferences = getPreferences(prefenerce);
            if (sharedPreferences != null) {
                intValue = sharedPreferences.getInt(key, defValue);
            }
        } catch (Throwable t) {
            LogUtils.error("SharedPreferencesUtil", "getIntValue", t);
        }
        return intValue;
    }


    @SuppressLint({"ApplySharedPref", "ObsoleteSdkInt"})
    public static void commitEditor(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }
        editor.commit();
    }

    public static SharedPreferences getPreferences(String prefenerce) {
        // Mode 0 is Context.MODE_PRIVATE. The Context is the application from GlobalConfig, and
        // any exception thrown here is caught by the callers above.
        return GlobalConfig.getApplication().getSharedPreferences(prefenerce, 0);
    }
}
