/*
 * Works out a permission's AppOps state by reflecting into AppOpsManager internals, for
 * SelfPermissionChecker on API 19–22. checkOpPermission first checks the plain grant, then maps
 * the permission to an op index with getOpIndex. It resolves a package name if none was given and
 * asks invokeCheckOp for the mode. When reflection fails, both helpers fall back to answers that
 * let the plain grant stand.
 */
package com.alibaba.android.dingtalk.permission.compat.core.appops;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Used to check AppOps permission.
 */
class AppOpsReflector {

    /**
     * Checks application operation permission statically.
     *
     * @param context     context
     * @param permission  permission to check
     * @param pid         processId
     * @param uid         userId
     * @param packageName pkgName
     * @return PackageManager.PERMISSION_GRANTED = success,
     * PackageManager.PERMISSION_DENIED = permission denied,
     * PermissionChecker.PERMISSION_DENIED_APP_OP = app op denied
     */
    static int checkOpPermission(@NonNull Context context,
                                 @NonNull String permission,
                                 int pid,
                                 int uid,
                                 String packageName) {
        // A plain denial ends the check. AppOps can only turn a grant into
        // PERMISSION_DENIED_APP_OP, never the reverse.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }
        int opIndex = getOpIndex(permission);
        // -1 covers a permission with no op, an SDK below 19, and any reflection failure. All of
        // these keep the grant from the first check.
        if (opIndex == -1) {
            return PackageManager.PERMISSION_GRANTED;
        }
        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            // A uid with no packages is denied. When several packages share the uid, the first one
            // listed is used.
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packages[0];
        }

        if (invokeCheckOp(context, uid, opIndex, packageName) != AppOpsManager.MODE_ALLOWED) {
            return PermissionChecker.PERMISSION_DENIED_APP_OP;
        }

        return PackageManager.PERMISSION_GRANTED;
    }


    @SuppressLint("NewApi")
    private static int getOpIndex(@NonNull String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // The index of the first sOpPerms entry equal to the permission is what gets
                // passed to checkOp as the op code. If two ops share a permission, the lower index
                // wins.
                Field sOpPermsField = AppOpsManager.class.getDeclaredField("sOpPerms");
                sOpPermsField.setAccessible(true);

                String[] opPerms = (String[]) sOpPermsField.get(null);
                if (opPerms != null) {
                    for (int index = 0; index < opPerms.length; index++) {
                        if (TextUtils.equals(opPerms[index], permission)) {
                            return index;
                        }
                    }
                }

            } catch (Exception e) {
            }
        }
        return -1;
    }


    @SuppressLint("NewApi")
    private static int invokeCheckOp(@NonNull Context context, int uid, int opIndex, @NonNull String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                Method checkOpMethod = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                checkOpMethod.setAccessible(true);

                return (int) checkOpMethod.invoke(manager, opIndex, uid, packageName);
            } catch (Exception ignore) {
            }
        }
        // This is reached on SDK below 19 or after any reflection failure, including a null
        // manager whose invoke throws. It returns MODE_ALLOWED, so checkOpPermission reports
        // granted.
        return AppOpsManager.MODE_ALLOWED;
    }

}
