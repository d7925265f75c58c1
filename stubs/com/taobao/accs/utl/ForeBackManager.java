// Stand-in for the push channel SDK's foreground/background tracker: counts started activities.
package com.taobao.accs.utl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Until initialize registers the lifecycle callbacks, the count stays 0 and isForeground is false;
 * a repeat call or a null application changes nothing.
 */
public class ForeBackManager {
    private static final ForeBackManager INSTANCE = new ForeBackManager();
    private volatile int startedActivities;
    private boolean initialized;

    public static ForeBackManager getManager() {
        return INSTANCE;
    }

    public synchronized void initialize(Application application) {
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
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

    public boolean isForeground() {
        return startedActivities > 0;
    }
}
