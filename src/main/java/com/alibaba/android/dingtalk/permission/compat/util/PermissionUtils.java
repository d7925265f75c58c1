/*
 * Decides whether a permission exists on the running SDK level and whether the app currently holds
 * it. hasSelfPermission first asks PermissionGrayUtils whether checking is enabled for the
 * permission. On SDK 23 and above it sends three special permissions to their own PermissionCompat
 * queries and sends one manufacturer to an app-ops-aware check. Every other case goes to
 * SelfPermissionChecker. Each method first hands the call to $ipChange when that field is set.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.permission.compat.PermissionCompat;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.core.appops.SelfPermissionChecker;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;
import com.android.alibaba.ip.runtime.IpChange;

public class PermissionUtils {

    /**
     * When non-null, each method sends its name-and-signature string and its arguments to this
     * object and returns that answer instead of running its own body.
     */
    public static transient IpChange $ipChange;

    /**
     * Minimum SDK level per permission name. Any permission absent from the map is treated as
     * existing on every level.
     */
    private static final SimpleArrayMap<String, Integer> MIN_SDK_PERMISSIONS;
    static {
        MIN_SDK_PERMISSIONS = new SimpleArrayMap<>();
        MIN_SDK_PERMISSIONS.put("android.permission.USE_SIP", 9);
        MIN_SDK_PERMISSIONS.put("com.android.voicemail.permission.ADD_VOICEMAIL", 14);
        MIN_SDK_PERMISSIONS.put("android.permission.READ_CALL_LOG", 16);
        MIN_SDK_PERMISSIONS.put("android.permission.WRITE_CALL_LOG", 16);
        MIN_SDK_PERMISSIONS.put("android.permission.READ_EXTERNAL_STORAGE", 16);
        MIN_SDK_PERMISSIONS.put("android.permission.BODY_SENSORS", 20);
    }

    /**
     * 权限是否存在
     *
     * @param permission
     * @return
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    public static boolean permissionExists(@NonNull String permission) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("permissionExists.(Ljava/lang/String;)Z", new Object[]{permission});
        }

        boolean ret = true;
        // Example: READ_CALL_LOG maps to 16, so on SDK 15 the method returns false and on SDK 16
        // or above it returns true.
        final Integer minSdk = MIN_SDK_PERMISSIONS.get(permission);
        if (minSdk != null) {
            if (Build.VERSION.SDK_INT < minSdk) {
                ret = false;
            }
        }

        return ret;
    }


    /**
     * 判断PermissionChecker中是否存在指定permission
     *
     * @param context
     * @param permission
     * @return
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    public static boolean hasSelfPermission(Context context, @NonNull String permission) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("hasSelfPermission.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, permission});
        } else if (context != null && !TextUtils.isEmpty(permission)){
			// When the gray switch turns checking off for this permission, the app is reported as
			// holding it without asking the system.
			if( !PermissionGrayUtils.isPermissionCheckEnabled(context,permission)) {
				return true;
			}
            boolean ret = true;

			//systemPermission
			if (Build.VERSION.SDK_INT >= 23) {

				// These three permissions return directly from the matching PermissionCompat
				// query, so they skip the manufacturer branch and SelfPermissionChecker.
				switch (permission) {
					case Manifest.permission.SYSTEM_ALERT_WINDOW:
						return PermissionCompat.canDrawOverlays(context);
					case Manifest.permission.WRITE_SETTINGS:
						return PermissionCompat.canWrite(context);
					case Manifest.permission.REQUEST_INSTALL_PACKAGES:
						return PermissionCompat.canRequestPackageInstalls(context);
					default:
						break;
				}
			}
            // String.valueOf turns a null MANUFACTURER into the text "null", so the string switch
            // never receives null and cannot throw a NullPointerException.
            String manufacturer = String.valueOf(Build.MANUFACTURER);
            switch (manufacturer) {
                case "Xiaomi":
                    // Below SDK 23 this manufacturer breaks out of the switch and uses the generic
                    // checker like any other device.
                    if (Build.VERSION.SDK_INT >= 23) {
                        return hasSelfPermissionForXiaomi(context, permission);
                    }
                    break;
                default:
                    break;
            }
            // A RuntimeException from the checker is traced and counted as not granted, so a
            // failing check denies the permission instead of crashing the caller.
            try {
                int permissionState = SelfPermissionChecker.checkSelfPermission(context, permission);
                ret = permissionState == PermissionChecker.PERMISSION_GRANTED;
            } catch (RuntimeException e) {
                TraceUtils.trace("hasSelfPermission, error=" + e.getMessage());
                ret = false;
            }
            return ret;
        }

        // Reached only for a null context or an empty permission, and both are reported as
        // granted.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean hasSelfPermissionForXiaomi(Context context, String permission) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("hasSelfPermissionForXiaomi.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, permission});
        }

        // The permission is granted only when both the runtime grant and the app-op agree. A
        // denied runtime grant returns false without consulting app ops.
        boolean ret = false;
        int state = ActivityCompat.checkSelfPermission(context, permission);
        if (state == PackageManager.PERMISSION_GRANTED) {//拥有了权限
            boolean result = false;
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager != null) {
                // A permission with no app-op, meaning an empty or null op, leaves result false
                // even though the runtime grant succeeded.
                String op = AppOpsManager.permissionToOp(permission);
                if (!TextUtils.isEmpty(op)) {
                    // The op is checked for this process's uid and package. Any mode other than
                    // MODE_ALLOWED, or the target-SDK case below, yields false.
                    int m = appOpsManager.checkOp(op, Process.myUid(), context.getPackageName());
                    if (m == AppOpsManager.MODE_ALLOWED) {
                        result = true;
                    } else if (m == 4 && CommonUtils.getTargetSdkVersion(context) < Build.VERSION_CODES.M) {
                        // 模式 4（仅前台允许）在 targetSdk 低于 23 时视为有权限
                        result = true;
                    }
                }
            }

            ret = result;
        }
        return ret;
    }
}
