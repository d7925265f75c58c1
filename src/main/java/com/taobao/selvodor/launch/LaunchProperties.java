/*
 * Reads startup switches from the launch/launchConfig.properties asset as UTF-8 and serves typed
 * lookups with defaults, logging each value read.
 */
package com.taobao.selvodor.launch;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class LaunchProperties {
    private Properties properties;

    public LaunchProperties(Context context) {
        properties = new Properties();
        TimeTracker.getInstance().start("read LaunchProperties");

        try {
            InputStreamReader streamReader = new InputStreamReader(context.getAssets().open("launch/launchConfig.properties"), "UTF-8");

            properties.load(streamReader);
            streamReader.close();
        } catch (IOException e) {
            Log.e("LaunchProperties", "LaunchProperties read failed:" + e);
        }

        TimeTracker.getInstance().end("read LaunchProperties");
    }

    public String getString(String key, String def) {
        String ret = properties.getProperty(key, def);
        Log.d("LaunchProperties", "readString:" + key + "=" + ret);
        return ret;
    }

    public String[] getStringArray(String key) {
        // An absent key splits the empty string into a single empty element, [""], not a
        // zero-length array.
        String[] ret = properties.getProperty(key, "").split(";");
        Log.d("LaunchProperties", "readStringArray:" + key + "=" + ret);
        return ret;
    }

    public boolean getBoolean(String key, boolean def) {
        // Only a case-insensitive "true" gives true; any other present value, such as "yes", gives
        // false.
        boolean ret = Boolean.parseBoolean(properties.getProperty(key, "" + def));
        Log.d("LaunchProperties", "readBoolean:" + key + "=" + ret);
        return ret;
    }
}
