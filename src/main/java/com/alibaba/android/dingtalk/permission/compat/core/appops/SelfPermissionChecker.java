/*
 * Checks whether this process holds a permission and returns a PackageManager or PermissionChecker
 * result code, using the current pid, uid and package name.
 */
package com.alibaba.android.dingtalk.permission.compat.core.appops;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

public class SelfPermissionChecker {

    public static int checkSelfPermission(@NonNull Context context, @NonNull String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Between API 19 and 22 the AppOps state is read through reflection.
            return AppOpsReflector.checkOpPermission(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
        }
        // Below API 19 and from API 23 on, AndroidX PermissionChecker answers with the same result
        // codes.
        return PermissionChecker.checkPermission(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
    }

}
