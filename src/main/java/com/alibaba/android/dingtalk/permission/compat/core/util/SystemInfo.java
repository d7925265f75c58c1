package com.alibaba.android.dingtalk.permission.compat.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public class SystemInfo {

    /**
     * -1 means "not read yet". A failed lookup leaves it at -1, so the next call tries again.
     */
    private volatile static int targetSdk = -1;

    public static int getTargetSdkVersion(Context context) {
        // Once read, the value is cached, so a later call with another context still gets the
        // first package's target.
        if (targetSdk != -1) {
            return targetSdk;
        }
        try {
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null && packageInfo.applicationInfo != null) {
                        targetSdk = packageInfo.applicationInfo.targetSdkVersion;
                    }
                }
            }
        } catch (Throwable t) {
            // ignore t.
        }
        // Returns -1 when the context is null or the lookup fails. A "< M" comparison then treats
        // the app as targeting a low level.
        return targetSdk;
    }

    /**
     * Determine whether the activity is alive or not.
     *
     * @param activity activity to check
     * @return true is alive, otherwise false
     */
    public static boolean isActivityAlive(@Nullable Activity activity) {
        boolean isDead = activity == null;
        if (!isDead) {
            // isDestroyed exists only from API 17, so older levels rely on isFinishing alone.
            if (Build.VERSION.SDK_INT >= 17) {
                isDead = activity.isDestroyed() || activity.isFinishing();
            } else {
                isDead = activity.isFinishing();
            }
        }
        return !isDead;
    }

    /**
     * Checks whether the array has at least one element.
     *
     * @param array array to check
     * @return true if not null and not empty
     */
    public static boolean isNotEmpty(String[] array) {
        return array != null && array.length > 0;
    }

    /**
     * Checks whether largeArray contains all elements of childArray.
     *
     * @param largeArray containing array
     * @param childArray elements to look for
     * @return boolean
     */
    public static boolean containsAll2(String[] largeArray, String[] childArray) {
        // Null on either side gives false. A non-null empty childArray gives true, because every
        // list contains the empty list.
        if (null == largeArray || null == childArray) {
            return false;
        }
        List<String> largerList = Arrays.asList(largeArray);
        List<String> smallerList = Arrays.asList(childArray);
        return largerList.containsAll(smallerList);
    }

    public static boolean isXiaomiMarshmallow() {
        // The manufacturer comparison ignores case, and only API 23 exactly matches.
        return "Xiaomi".equalsIgnoreCase(com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMANUFACTURER()) &&
                Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

}
