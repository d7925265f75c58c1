/*
 * Answers whether the app holds runtime or special permissions. Plain permissions go through
 * PermissionCompat or SelfPermissionChecker, while overlay, write-settings and install-packages
 * access are read from the platform with SDK-level fallbacks. The multi-permission check logs the
 * first missing supported permission and records statistics only when every supported one passes.
 */
package com.alibaba.android.dingtalk.permission.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalk.permission.compat.core.PermissionCompat;
import com.alibaba.android.dingtalk.permission.compat.core.appops.SelfPermissionChecker;
import com.alibaba.android.dingtalk.permission.compat.core.feature.PermissionLog;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;

public class PermissionChecker2 {

    /**
     * 检测单个权限是否已申请
     * @return true代表已申请
     */
    public static boolean hasPermission(@NonNull Context context, @Nullable String permission){
        // Returns the PermissionCompat.shouldRequest result unchanged, and a null permission is
        // passed straight through.
        return PermissionCompat.shouldRequest(context,permission);
    }

    /**
     * 检测多个权限是否都申请
     */
    public static boolean hasPermissions(Context context, String... permissions){
        // A null context, a null array or an empty array counts as granted, so nothing is checked,
        // logged or recorded.
        if(context==null || permissions==null || permissions.length<=0){
            return true;
        }

        for (String permission : permissions) {
            // Permissions that PermissionCompat does not support are skipped, so an array holding
            // only unsupported ones passes. The loop stops at the first supported permission that
            // fails.
            if (PermissionCompat.isPermissionSupported(permission) && !PermissionCompat.shouldRequest(context, permission)) {
                PermissionLog.log("Has not permission="+permission);
                return false;
            }
        }

        // Reached only when no supported permission failed.
        Statistics.record(context,permissions, Statistics.Type.hasSelfPermissions);
        return true;
    }

    /**
     * 检测单个权限，返回PackageManager.PERMISSION_GRANTED或PERMISSION_DENIED(-1)
     */
    public static int checkPermission(@NonNull Context context, @NonNull String permission) {
        return SelfPermissionChecker.checkSelfPermission(context, permission);
    }

    /**
     * 以空权限调用单个权限检测
     */
    public static boolean hasPermissions(@NonNull Context context){
        // Delegates to the single-permission check with a null permission, so the result is
        // whatever shouldRequest returns for null.
        return hasPermission(context,(String)null);
    }



    /**
     * 判断是否授予悬浮窗权限
     */
    @SuppressLint("NewApi")
    public static boolean canDrawOverlays(@NonNull Context context) {
        if(context == null){
            return false;
        }
        // Settings.canDrawOverlays exists only from API 23, so older devices always get false
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return false;
    }

    /**
     * 判断是否已授予写设置权限
     */
    public static boolean canWriteSettings(@NonNull Context context) {
        if(context == null){
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(context);
        }
        return false;
    }

    /**
     * 判断是否已授予安装应用权限
     */
    public static boolean canRequestPackageInstalls(@NonNull Context context) {
        if(context == null){
            return false;
        }
        // Before API 26 this returns true without asking the system. From API 26 on, a missing
        // PackageManager gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                return pm.canRequestPackageInstalls();
            }
            return false;
        }
        return true;
    }
}
