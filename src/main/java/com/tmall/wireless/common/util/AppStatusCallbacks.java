/*
 * Counts started activities in the main process so it can tell when the app as a whole moves
 * between foreground and background. TMAppStatusUtil.init registers one instance of this class.
 * Only onActivityStarted and onActivityStopped do any work: they raise and lower the shared
 * TMAppStatusUtil.sVisibleActivityCount. When the count goes from 0 to 1, or from 1 to 0, they
 * send a broadcast limited to this package.
 */
package com.tmall.wireless.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.briretec.client.process.ProcessUtils;

final class AppStatusCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Created, destroyed, paused, resumed and save-state events are ignored, so only start and
     * stop change the visible count.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        //在子进程不设置activity
        if (!ProcessUtils.isMainProcess(activity)) {
            // Returning here keeps child processes from touching the shared count, so the count
            // reflects only main-process activities.
            return;
        }

        // 由后台切换到前台
        TMAppStatusUtil.sVisibleActivityCount++;
        // A count of exactly 1 after the increment means no activity was visible before, e.g.
        // returning from the home screen takes it from 0 to 1. Moving between two activities
        // starts the new one before the old one stops, so the count goes 1, 2, 1 and no broadcast
        // is sent.
        if (TMAppStatusUtil.sVisibleActivityCount == 1) {
            Intent intent = new Intent(TMAppStatusUtil.ACTION_APP_SWITCH_TO_FOREGROUND);
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(activity.getPackageName());
            activity.getApplicationContext().sendBroadcast(intent);
            synchronized (TMAppStatusUtil.sLock) {
                if (!TMAppStatusUtil.sAppStatusChangeListenerList.isEmpty()) {
                    for (Object listener : TMAppStatusUtil.sAppStatusChangeListenerList) {

                    }
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        //在子进程不设置activity
        if (!ProcessUtils.isMainProcess(activity)) {
            return;
        }

        // 由前台切换到后台
        TMAppStatusUtil.sVisibleActivityCount--;
        // Zero after the decrement means the last visible main-process activity has stopped, so
        // the app has gone to the background.
        if (TMAppStatusUtil.sVisibleActivityCount == 0) {
            Intent intent = new Intent(TMAppStatusUtil.ACTION_APP_SWITCH_TO_BACKGROUND);
            intent.setPackage(activity.getPackageName());
            activity.getApplicationContext().sendBroadcast(intent);
            synchronized (TMAppStatusUtil.sLock) {
                if (!TMAppStatusUtil.sAppStatusChangeListenerList.isEmpty()) {
                    for (Object listener : TMAppStatusUtil.sAppStatusChangeListenerList) {

                    }
                }
            }
        }
    }
}
