/*
 * Stores and reads typed values in one private SharedPreferences file. Strings pass through
 * XorCipher keyed by the preference key itself, so a string written with putPreference must be
 * read back with getPreference under the same key. Both methods choose the storage type from the
 * runtime class of the value or default: String, Integer, Boolean, Float or Long.
 */
package com.taobao.mobile.dipei.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.mobile.dipei.crypto.XorCipher;

/**
 * SharedPreferences 辅助工具类
 */
public class SharedPrefsHelper {

    /**
     * 文件名称
     */
    private static final String PREFS_NAME = "selvodor_share_date";

    /**
     * 保存在手机里面的标识
     *
     * @param key   设置或获取保存数据的字段Key
     * @param value 写入的值
     */
    public static void putPreference(Context context, String key, Object value) {
        // A null value returns before the file is touched, so it cannot clear an existing entry.
        if (value == null) {
            return;
        }
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (value instanceof String) {
            String strValue = "";
            try {
                // Strings are trimmed before encryption; if encryption throws, an empty string is
                // stored instead.
                strValue = XorCipher.encrypt(((String) value).trim(), key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.putString(key, strValue);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        // A value of any other type writes nothing, yet commit still runs; commit writes
        // synchronously on the calling thread.
        editor.commit();
    }

    /**
     * 从手机获取保存的标识
     *
     * @param key   获取数据的字段key
     * @param clazz 获取数据的类型
     */
    public static Object getPreference(Context context, String key, Object clazz) {
        // A null key returns an empty string whatever type was asked for.
        if (key == null) {
            return "";
        }
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (clazz instanceof String) {
            String value = "";
            try {
                // The default also goes through decrypt, so a missing key returns the decrypted
                // default. If getString throws, the result is an empty string; if decrypt throws,
                // the stored text is returned undecrypted.
                value = settings.getString(key, (String) clazz);
                value = XorCipher.decrypt(value, key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        } else if (clazz instanceof Integer) {
            return settings.getInt(key, (Integer) clazz);
        } else if (clazz instanceof Boolean) {
            return settings.getBoolean(key, (Boolean) clazz);
        } else if (clazz instanceof Float) {
            return settings.getFloat(key, (Float) clazz);
        } else if (clazz instanceof Long) {
            return settings.getLong(key, (Long) clazz);
        }
        // A default of any other type, including null, returns null.
        return null;
    }
}
