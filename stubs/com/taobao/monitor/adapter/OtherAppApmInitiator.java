// Stand-in for the APM SDK's initiator for apps other than the maker's own. No APM collector is
// reachable here: init keeps the application (ApplicationHolder) and the launch properties, and writes them to the Android log.
package com.taobao.monitor.adapter;

import android.app.Application;
import android.util.Log;

import com.taobao.monitor.impl.common.ApplicationHolder;

import java.util.HashMap;
import java.util.Map;

public class OtherAppApmInitiator {
    private static final String TAG = "Apm";
    private static final Map<String, Object> PROPERTIES = new HashMap<>();
    private static volatile boolean started;

    public void init(Application application, HashMap<String, Object> params) {
        synchronized (PROPERTIES) {
            if (params != null) {
                PROPERTIES.putAll(params);
            }
        }
        ApplicationHolder.getInstance().setApplication(application);
        started = true;
        Log.i(TAG, "apm started: " + params);
    }

    public static boolean isStarted() {
        return started;
    }

    public static Object getProperty(String key) {
        synchronized (PROPERTIES) {
            return PROPERTIES.get(key);
        }
    }
}
