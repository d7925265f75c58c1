/*
 * Holds the shared state for foreground and background tracking, plus a helper that checks whether
 * a package is installed. init registers a single, lazily created AppStatusCallbacks on the
 * Application. That callback object updates sVisibleActivityCount and reads
 * sAppStatusChangeListenerList under sLock, all package-private so it can reach them. The ACTION_
 * constants name broadcast actions, and the callbacks send the two app-switch ones.
 */
package com.tmall.wireless.common.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.wireless.security.aopsdk.replace.android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * App前后台状态工具类
 */
public final class TMAppStatusUtil {
    private static final String TAG = "tmall-" + TMAppStatusUtil.class.getSimpleName();

    public static final String PARAM_ACTIVITY = "activity";
    public static final String PARAM_BUNDLE = "bundle";
    public static final String ACTION_ACTIVITY_CREATE = "com.tmall.wireless.action.activity_create";
    public static final String ACTION_ACTIVITY_START = "com.tmall.wireless.action.activity_start";
    public static final String ACTION_ACTIVITY_RESUME = "com.tmall.wireless.action.activity_resume";
    public static final String ACTION_ACTIVITY_PAUSE = "com.tmall.wireless.action.activity_pause";
    public static final String ACTION_ACTIVITY_STOP = "com.tmall.wireless.action.activity_stop";
    public static final String ACTION_ACTIVITY_DESTROY = "com.tmall.wireless.action.activity_destroy";
    public static final String ACTION_APP_SWITCH_TO_FOREGROUND = "com.tmall.wireless.action.app_switch_to_foreground";
    public static final String ACTION_APP_SWITCH_TO_BACKGROUND = "com.tmall.wireless.action.app_switch_to_background";

    /**
     * Accessed under sLock, and package-private so AppStatusCallbacks can read it.
     */
    static List<Object> sAppStatusChangeListenerList = new ArrayList<Object>();
    /**
     * Zero-length array used only as the monitor object for the listener list.
     */
    static byte[] sLock = new byte[0];
    /**
     * Number of main-process activities that have started but not yet stopped; 0 means the app is
     * in the background.
     */
    static volatile int sVisibleActivityCount = 0;
    private static Application.ActivityLifecycleCallbacks sActivityLifecycleCallbacks;


    /**
     * Activities already started before this call never reach onActivityStarted, so init belongs
     * early in the Application's startup.
     */
    public static void init(Application app) {
        app.registerActivityLifecycleCallbacks(getsActivityLifecycleCallbacks());
    }



    /**
     * Creates the callbacks on first use and returns the same instance afterwards; there is no
     * locking, so creation relies on being reached from a single thread.
     */
    private static Application.ActivityLifecycleCallbacks getsActivityLifecycleCallbacks() {
        if (sActivityLifecycleCallbacks == null) {
            sActivityLifecycleCallbacks = new AppStatusCallbacks();
        }

        return sActivityLifecycleCallbacks;
    }

    /**
     * Fetches the installed-package list through the imported PackageManager's static
     * getInstalledPackages, passing the context's framework manager and flags 0. It compares each
     * name case-insensitively and returns false when nothing matches or the list is empty.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        List packageInfos = PackageManager.getInstalledPackages(context.getPackageManager(), 0);
        for(int i = 0; i < packageInfos.size(); ++i) {
            PackageInfo packageInfo = (PackageInfo)packageInfos.get(i);
            if(packageInfo.packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }
}
