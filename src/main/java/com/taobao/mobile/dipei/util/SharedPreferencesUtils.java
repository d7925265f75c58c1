/*
 * Stores and reads typed values in one private preferences file. Strings are XOR-enciphered on
 * write, with their own key name as the cipher key, and deciphered on read; ints, booleans, floats
 * and longs are kept as they are. The type of the passed object picks the preference call, so a
 * read must pass a default of the same type that was used when writing.
 */
package com.taobao.mobile.dipei.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.mobile.dipei.crypto.XorCipher;

public class SharedPreferencesUtils {
    public static transient IpChange $ipChange;
    private static final String FILE_NAME = "selvodor_share_date";

    /**
     * A null object writes nothing; any type other than the five handled still opens the editor
     * and commits with no change.
     */
    public static void setParam(Context context, String key, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setParam.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{context, key, object});
        } else if (object != null) {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
            SharedPreferences.Editor editor = sp.edit();
            if (object instanceof String) {
                // If encryption throws, the empty string is stored under the key in place of the
                // value.
                String result = "";
                try {
                    result = XorCipher.encrypt(((String) object).trim(), key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editor.putString(key, result);
            } else if (object instanceof Integer) {
                editor.putInt(key, ((Integer) object).intValue());
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) object).booleanValue());
            } else if (object instanceof Float) {
                editor.putFloat(key, ((Float) object).floatValue());
            } else if (object instanceof Long) {
                editor.putLong(key, ((Long) object).longValue());
            }
            // commit writes synchronously and blocks the caller until the file is saved.
            editor.commit();
        }
    }

    public static Object getParam(Context context, String key, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{context, key, object});
        } else if (key == null) {
            return "";
        } else {
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, 0);
            if (object instanceof String) {
                String result = "";
                try {
                    // A missing key yields the default, which is then passed through decrypt as
                    // well; if decrypt throws, the raw stored or default string is returned.
                    result = sp.getString(key, (String) object);
                    return XorCipher.decrypt(result, key);
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
            } else if (object instanceof Integer) {
                return Integer.valueOf(sp.getInt(key, ((Integer) object).intValue()));
            } else {
                if (object instanceof Boolean) {
                    return Boolean.valueOf(sp.getBoolean(key, ((Boolean) object).booleanValue()));
                }
                if (object instanceof Float) {
                    return Float.valueOf(sp.getFloat(key, ((Float) object).floatValue()));
                }
                if (object instanceof Long) {
                    return Long.valueOf(sp.getLong(key, ((Long) object).longValue()));
                }
                // Defaults of any other type, or a null default, give null.
                return null;
            }
        }
    }
}
