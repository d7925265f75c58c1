/*
 * Stores and reads single typed values by name in the private "monitor_config" shared preferences
 * file. saveConfig picks the editor method from the runtime type of the value, and loadConfig
 * picks the getter from the runtime type of the default, so a key saved as an Integer must be read
 * back with an Integer default.
 */
package com.briretec.client.monitor;

import android.content.Context;
import android.content.SharedPreferences;

class ConfigStore {

    public static void saveConfig(Context context, String name, Object val) {
        if (val == null) {
            return ;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("monitor_config", Context.MODE_PRIVATE).edit();

        // Only String, Integer, Boolean, Float and Long are written; any other type leaves the
        // editor empty, and apply still runs.
        if (val instanceof String) editor.putString(name, (String)val);
        else if (val instanceof Integer) editor.putInt(name, (int)val);
        else if (val instanceof Boolean) editor.putBoolean(name, (boolean)val);
        else if (val instanceof Float) editor.putFloat(name, (float)val);
        else if (val instanceof Long) editor.putLong(name, (long)val);

        editor.apply();
    }

    public static Object loadConfig(Context context, String name, Object defVal) {
        // A null name returns an empty string whatever defVal is; a null or unsupported defVal
        // returns null.
        if (name == null) {
            return "";
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("monitor_config", Context.MODE_PRIVATE);

        if (defVal instanceof String) return sharedPreferences.getString(name, (String)defVal);
        else if (defVal instanceof Integer) return sharedPreferences.getInt(name, (int)defVal);
        else if (defVal instanceof Boolean) return sharedPreferences.getBoolean(name, (boolean)defVal);
        else if (defVal instanceof Float) return sharedPreferences.getFloat(name, (float)defVal);
        else if (defVal instanceof Long) return sharedPreferences.getLong(name, (long)defVal);
        else return null;
    }
}
