/*
 * Remembers which app environment is selected by storing the enum's toString text under the key
 * "ENVIRONMENT_TYPE" in a private SharedPreferences file named by a string resource.
 * getEnvironment returns that text, or an empty string when nothing was saved, and leaves it to
 * the caller to map it back to a value.
 */
package com.taobao.selvodor.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;

public class EnvironmentStorage {
    private SharedPreferences mEnvironmentPref;

    /**
     * Lazy creation without locking; the constructor is public as well, though every instance
     * opens the same preferences file.
     */
    public static EnvironmentStorage getInstance() {
        if (sEnvironmentStorage == null) {
            sEnvironmentStorage = new EnvironmentStorage();
        }
        return sEnvironmentStorage;
    }

    public EnvironmentStorage() {
        mEnvironmentPref = GlobalConfig.getApplication().getApplicationContext().getSharedPreferences(
                GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_environment_pref), Context.MODE_PRIVATE);
    }

    /**
     * Stores toString rather than name, so the saved text depends on how AppEnvironment renders
     * itself.
     */
    public void setEnvironment(GlobalConfig.AppEnvironment environment) {
        savePrefString(ENVERIONMENT_TYPE, environment.toString());
    }

    public String getEnvironment() {
        return mEnvironmentPref.getString(ENVERIONMENT_TYPE, EMPTY);
    }

    private void savePrefString(String key, String value) {
        SharedPreferences.Editor editor = mEnvironmentPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static EnvironmentStorage sEnvironmentStorage;

    private static final String ENVERIONMENT_TYPE = "ENVIRONMENT_TYPE";

    private static final String PREVIEW = "PREVIEW";
    private static final String ONLINE = "ONLINE";
    private static final String DAILY = "DAILY";
    private static final String EMPTY = "";
}
