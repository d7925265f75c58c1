// Stand-in for the APM SDK's public API types: its activity lifecycle callbacks are the platform's.
package com.taobao.application.common;

import android.app.Application;

public interface Apm {
    interface OnActivityLifecycleCallbacks extends Application.ActivityLifecycleCallbacks {
    }
}
