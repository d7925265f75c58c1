/*
 * Starts online monitoring once per process. In non-release builds, init records the context, sets
 * the external-storage flag and forces HookMethod's static setup. It then initializes
 * OnLineMonitorApp, registers a TaobaoOnlineStatistics instance and starts OnLineMonitor.
 * setBootPath forwards the boot paths and time to OnLineMonitorApp.setBootInfo. HookMethod reads
 * the public sSdCardEnable flag.
 */
package com.taobao.apm.monitor;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.onlinemonitor.OnLineMonitor;
import com.taobao.onlinemonitor.OnLineMonitorApp;

import java.io.File;
import java.lang.reflect.Method;

public final class TaobaoApm {
    public static transient /* synthetic */ IpChange $ipChange;

    public static boolean sSdCardEnable = false;
    public static Method mAnetworkStart = null;
    public static Method mAnetworkEnd = null;

    private static boolean isInit = false;
    public static boolean sIsInTaobao = true;
    public static Context mContext = null;

    public static void setBootPath(String[] paths, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBootPath.([Ljava/lang/String;J)V", new Object[] { paths, new Long(time) });
        } else {
            OnLineMonitorApp.setBootInfo(paths, time);
        }
    }

    /**
     * Synchronized on the class, so concurrent calls cannot both pass the isInit check.
     */
    public static synchronized void init(Application app, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/app/Application;Landroid/content/Context;)V", new Object[] { app, context });
        } else if (isInit) {
            return;
        } else if (app == null) {
            return;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        } else {
            mContext = context;
            if (!OnLineMonitorApp.sPublishRelease) {
                try {
                    // Must run before the HookMethod read below, because HookMethod's one-time
                    // initializer tests sSdCardEnable. A Throwable, or no external files
                    // directory, leaves the flag false.
                    File file = context.getExternalFilesDir("");
                    if (file != null) {
                        file.getAbsolutePath();
                        sSdCardEnable = true;
                    }
                } catch (Throwable e) {

                }
                try {
                    // reading the flag runs HookMethod's static initializer
                    boolean needHook = HookMethod.sNeedHook;
                } catch (Throwable e) {

                }
            }
            OnLineMonitorApp.init(app, context);
            final TaobaoOnlineStatistics sta = new TaobaoOnlineStatistics();
            OnLineMonitor.registerOnlineStatistics(sta);
            OnLineMonitor.start();
            // Set only after start returns, so an exception from the monitor setup leaves isInit
            // false and a later call tries again.
            isInit = true;
        }
    }

}
