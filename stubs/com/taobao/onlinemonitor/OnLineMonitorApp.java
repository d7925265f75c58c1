// Stand-in for the online performance monitor's app-level setup: the boot path and start time,
// and the application it watches.
package com.taobao.onlinemonitor;

import android.app.Application;
import android.content.Context;

public class OnLineMonitorApp {
    /** A release build: the monitor's debugging aids (storage dumps, hooks) stay off. */
    public static boolean sPublishRelease = true;
    static String[] bootPaths;
    static long bootTime;
    static Application application;

    public static void setBootInfo(String[] paths, long time) {
        bootPaths = paths;
        bootTime = time;
    }

    public static void init(Application app, Context context) {
        application = app;
    }
}
