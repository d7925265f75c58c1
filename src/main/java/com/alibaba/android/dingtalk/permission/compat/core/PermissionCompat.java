/*
 * Decides whether the app already holds a permission, and also whether a permission exists on the
 * running SDK. shouldRequest first reads the PermissionGate switches. On API 23+ it sends three
 * special permissions to PermissionChecker2. Devices matched by SystemInfo.isXiaomiMarshmallow go
 * through checkAppOpPermission, and every other case asks SelfPermissionChecker.
 * isPermissionSupported stands apart and only compares the running SDK with the SDK_LEVELS table.
 */
package com.alibaba.android.dingtalk.permission.compat.core;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.dingtalk.permission.compat.PermissionChecker2;
import com.alibaba.android.dingtalk.permission.compat.core.appops.SelfPermissionChecker;
import com.alibaba.android.dingtalk.permission.compat.core.feature.PermissionLog;
import com.alibaba.android.dingtalk.permission.compat.core.util.SystemInfo;

/**
 * Permission checking helpers.
 */
public class PermissionCompat {

    /**
     * Permissions to the platform version where they are valid.
     */
    private static final SimpleArrayMap<String, Integer> SDK_LEVELS = new SimpleArrayMap<String, Integer>();

    static {
        // API level = 9
        SDK_LEVELS.put("android.permission.USE_SIP", 9);
        // API level = 14
        SDK_LEVELS.put("com.android.voicemail.permission.ADD_VOICEMAIL", 14);
        // API level = 16
        SDK_LEVELS.put(Manifest.permission.READ_CALL_LOG, 16);
        SDK_LEVELS.put(Manifest.permission.WRITE_CALL_LOG, 16);
        SDK_LEVELS.put(Manifest.permission.READ_EXTERNAL_STORAGE, 16);
        // API level = 20
        SDK_LEVELS.put(Manifest.permission.BODY_SENSORS, 20);
    }

    @TargetApi(4)
    public static boolean isPermissionSupported(@NonNull String permission) {
        // A permission absent from SDK_LEVELS gives null and counts as supported everywhere. A
        // listed one needs the running SDK to reach its mapped level. For example, BODY_SENSORS
        // maps to 20, so the result is false on SDK 19 and true on SDK 20.
        Integer platformVersion = SDK_LEVELS.get(permission);
        return platformVersion == null || Build.VERSION.SDK_INT >= platformVersion;
    }

    /**
     * Checks permission is granted or not.
     *
     * @param context    context
     * @param permission The permission to be checked.
     * @return true is granted or the check is disabled, otherwise false.
     */
    @TargetApi(4)
    public static boolean shouldRequest(Context context, @NonNull String permission) {
        // Returns before any switch is read. PermissionGate would report disabled for these inputs
        // too, so the result would be true either way.
        if (context == null || TextUtils.isEmpty(permission)) {
            return true;
        }

        // 命中灰度，则返回true不消费权限
        if (!PermissionGate.isCheckEnabled(context, permission)) {
            return true;
        }

        // API Level >= 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ these three permissions are decided only by PermissionChecker2. They skip
            // both the AppOps path and the self-permission check, while every other permission
            // breaks out and continues below.
            switch (permission) {
                case android.Manifest.permission.SYSTEM_ALERT_WINDOW:
                    return PermissionChecker2.canDrawOverlays(context);
                case android.Manifest.permission.WRITE_SETTINGS:
                    return PermissionChecker2.canWriteSettings(context);
                case android.Manifest.permission.REQUEST_INSTALL_PACKAGES:
                    return PermissionChecker2.canRequestPackageInstalls(context);
                default:
                    break;
            }
        }

        // 小米 Android 6.0 机型需额外判断AppOp
        // Xiaomi devices on Android 6.0 also check AppOps.
        if (SystemInfo.isXiaomiMarshmallow()) {
            // On matching devices the answer comes only from checkAppOpPermission, and the generic
            // check below is not run.
            return checkAppOpPermission(context, permission);
        }

        // Starts false, so a RuntimeException from the check is logged and reported as not
        // granted.
        boolean res = false;
        try {
            res = SelfPermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            PermissionLog.log("hasSelfPermission, error=" + e.getMessage());
        }
        return res;
    }

    @TargetApi(23)
    private static boolean checkAppOpPermission(Context context, String permission) {
        // The AppOps mode can only narrow an existing grant. A permission that is not granted here
        // is never reported as granted.
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            // 若SelfPermission未授权，则直接返回false，不尝试打开AppOpsManager执行相关判断
            // Not granted by SelfPermission, so AppOps is not checked.
            return false;
        }

        try {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager != null) {
                // A permission with no app op gives null or empty here. It then reaches the final
                // return false, even though the grant check above passed.
                String permissionOp = AppOpsManager.permissionToOp(permission);
                if (!TextUtils.isEmpty(permissionOp)) {
                    int opsMode = appOpsManager.checkOp(
                            permissionOp,
                            Process.myUid(),
                            context.getPackageName()
                    );
                    // && binds before ||, so the target-SDK test applies only to MODE_FOREGROUND.
                    // For example, targetSdkVersion 22 gives 22 < 23 and returns true, while 28
                    // returns false. Every mode other than MODE_ALLOWED and MODE_FOREGROUND
                    // returns false.
                    return opsMode == AppOpsManager.MODE_ALLOWED ||
                            // 当AppOpsMode为MODE_FOREGROUND时，仅在targetSdkVersion < 23时视为已授权。
                            // MODE_FOREGROUND counts as granted only when targetSdkVersion < 23.
                            opsMode == AppOpsManager.MODE_FOREGROUND &&
                                    SystemInfo.getTargetSdkVersion(context) < Build.VERSION_CODES.M;
                }
            }
            return false;
        } catch (Throwable t) {
            // Any throwable from the service lookup or checkOp is reported as granted. A missing
            // service or a missing op returns false instead.
            return true;
        }
    }

}
