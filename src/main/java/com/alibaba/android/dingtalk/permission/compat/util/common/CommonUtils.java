/*
 * Small static helpers shared by the permission code. They cover a cached lookup of the app's
 * target SDK, an activity liveness test, permission-array checks and a main-thread test. Each
 * method defers to $ipChange when that field is set.
 */
package com.alibaba.android.dingtalk.permission.compat.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;

public class CommonUtils {

    public static transient IpChange $ipChange;

    /**
     * Cached target SDK, where -1 means not read yet. The field is volatile so a value stored by
     * one thread is seen by others, and threads that race on the lookup only write the same value.
     */
    private static volatile int sTargetSdkVersion = -1;

    /**
     * Returns the target sdk version of the given app.
     */
    public static int getTargetSdkVersion(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getTargetSdkVersion.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }

        // The method returns -1 when the context is null, when the package lookup throws, or when
        // no application info comes back. These failures are not cached, so a later call tries
        // again.
        int targetVersion = -1;
        if (sTargetSdkVersion != -1) {
            return sTargetSdkVersion;
        }

        if (context != null) {

            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {

                    PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    if (null != packageInfo && null != packageInfo.applicationInfo) {
                        targetVersion = packageInfo.applicationInfo.targetSdkVersion;
                        sTargetSdkVersion = targetVersion;
                    }
                }
            } catch (Throwable t) {
            }
        }

        return targetVersion;
    }

    public static boolean isActivityActive(@Nullable Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isActivityActive.(Landroid/app/Activity;)Z", new Object[]{activity});
        }

        // A null activity counts as finished, so the method returns false for it.
        boolean isFinish = true;
        if (activity != null) {
            // isDestroyed needs API 17, so older devices can only test isFinishing.
            if (Build.VERSION.SDK_INT >= 17) {
                isFinish = activity.isDestroyed() || activity.isFinishing();
            } else {
                isFinish = activity.isFinishing();
            }
        }

        return !isFinish;
    }

    public static boolean isPermissionsValid(String[] permissions) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isPermissionsValid.([Ljava/lang/String;)Z", new Object[]{permissions});
        }

        return permissions != null && permissions.length > 0;
    }

    public static boolean contains(String[] array, String[] target) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("contains.([Ljava/lang/String;[Ljava/lang/String;)Z", new Object[]{array, target});
        }

        // Returns true only when every element of target appears in array. An empty target gives
        // true, and a duplicate in target needs only one match.
        if (array == null || target == null) {
            return false;
        }

        return Arrays.asList(array).containsAll(Arrays.asList(target));
    }

    public static boolean isMainThread() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isMainThread.()Z", new Object[0]);
        }

        // True when the calling thread's looper is the main looper. A thread with no looper gets
        // null and therefore false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
