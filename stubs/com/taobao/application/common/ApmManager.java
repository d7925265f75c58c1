// Stand-in for the APM SDK's public entry: addActivityLifecycle registers the callbacks with the
// application the APM works in (ApplicationHolder); callbacks added before the APM starts are
// registered when it does. The platform calls them on the main thread.
package com.taobao.application.common;

import android.app.Application;

import com.taobao.monitor.impl.common.ApplicationHolder;

import java.util.ArrayList;
import java.util.List;

public class ApmManager {
    private static final List<Apm.OnActivityLifecycleCallbacks> PENDING = new ArrayList<>();

    public static synchronized void addActivityLifecycle(Apm.OnActivityLifecycleCallbacks callbacks, boolean onUiThread) {
        Application application = ApplicationHolder.getInstance().getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(callbacks);
        } else {
            PENDING.add(callbacks);
        }
    }

    /** Registers the callbacks added before the APM knew its application. */
    public static synchronized void onApplication(Application application) {
        for (Apm.OnActivityLifecycleCallbacks callbacks : PENDING) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
        PENDING.clear();
    }
}
