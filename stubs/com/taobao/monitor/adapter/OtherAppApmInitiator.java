// Stand-in for the APM SDK's initiator for apps other than the maker's own. No APM collector is
// reachable here: init keeps the application (ApplicationHolder) and the launch properties, and writes them to the Android log.
// It registers the application background dispatcher the screens look up by name: 1 when the app's last
// activity stops (to the back), 0 when one starts again after that (to the front), with the time of the change.
package com.taobao.monitor.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.taobao.monitor.impl.common.ApplicationHolder;
import com.taobao.monitor.impl.dispatch.IntLongDispatcher;
import com.taobao.monitor.impl.dispatch.ListenerRegistry;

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
        IntLongDispatcher backgroundChanged = new IntLongDispatcher();
        ListenerRegistry.register("APPLICATION_BACKGROUND_CHANGED_DISPATCHER", backgroundChanged);
        application.registerActivityLifecycleCallbacks(new BackgroundChangeCallbacks(backgroundChanged));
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

    private static class BackgroundChangeCallbacks implements Application.ActivityLifecycleCallbacks {
        private final IntLongDispatcher dispatcher;
        private int started;
        private boolean inBack;

        BackgroundChangeCallbacks(IntLongDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0 && inBack) {
                inBack = false;
                dispatcher.dispatchValue(0, System.currentTimeMillis());
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0) {
                inBack = true;
                dispatcher.dispatchValue(1, System.currentTimeMillis());
            }
        }

        @Override public void onActivityCreated(Activity activity, Bundle state) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }
}
