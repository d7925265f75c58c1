// Stand-in for the lifecycle SDK's Application base: besides the platform's activity callbacks it
// offers "cross activity" callbacks, called with the activity that brings the app to the
// foreground (the first one started while none was); one registered while the app is in the
// foreground is called at once with the last activity started.
package com.taobao.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PanguApplication extends Application {
    private final List<a_2> crossActivityCallbacks = new CopyOnWriteArrayList<>();
    private int startedActivities;
    private Activity lastStarted;

    public interface a_2 {
        void a(Activity activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                lastStarted = activity;
                if (startedActivities++ == 0) {
                    for (a_2 callback : crossActivityCallbacks) {
                        callback.a(activity);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0) {
                    lastStarted = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void registerCrossActivityLifecycleCallback(a_2 callback) {
        crossActivityCallbacks.add(callback);
        if (startedActivities > 0) {
            callback.a(lastStarted);
        }
    }

    public void unregisterCrossActivityLifecycleCallback(a_2 callback) {
        crossActivityCallbacks.remove(callback);
    }
}
