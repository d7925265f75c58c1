/*
 * Decides whether a permission is held in two stages: the ordinary check through Context, then, if
 * the permission maps to an app op, that op's mode for the uid and package. checkPermission drives
 * the flow. permissionToOp finds the op code by reflecting on AppOpsManager's private sOpPerms
 * table, and checkOp calls its hidden checkOp method. Both fall back quietly when reflection
 * fails. Results use the support library's PermissionChecker codes, so a plain denial can be told
 * apart from an app-op denial.
 */
package com.alibaba.android.dingtalk.permission.compat.util.compat;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * {@link Build.VERSION_CODES#KITKAT}(API 19) Permission Checker.
 */
public class PermissionChecker19 {
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Returns PERMISSION_DENIED when the plain check fails or the uid has no package,
     * PERMISSION_DENIED_APP_OP when the op mode is anything but MODE_ALLOWED, and
     * PERMISSION_GRANTED otherwise.
     */
    public static int checkPermission(@NonNull Context context, @NonNull String permission, int pid,
                                      int uid, String packageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("checkPermission.(Landroid/content/Context;Ljava/lang/String;IILjava/lang/String;)I", new Object[]{context, permission, new Integer(pid), new Integer(uid), packageName})).intValue();
        }
        // A denial here is final, and the app-op lookup is skipped.
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PermissionChecker.PERMISSION_DENIED;
        }

        int op = permissionToOp(permission);
        // -1: the permission has no matching app op
        if (op == -1) {
            // Below KITKAT, or when reflection fails, the lookup also yields -1, so the result
            // rests on the Context check alone.
            return PermissionChecker.PERMISSION_GRANTED;
        }

        String targetPackage = packageName;
        // With no package given, the first package listed for the uid is used; a uid shared by two
        // packages is checked under whichever one the package manager lists first.
        if (targetPackage == null) {
            String[] packageNames = context.getPackageManager().getPackagesForUid(
                    uid);
            if (packageNames == null || packageNames.length <= 0) {
                return PermissionChecker.PERMISSION_DENIED;
            }
            targetPackage = packageNames[0];
        }

        int mode = checkOp(context, uid, op, targetPackage);

        return mode == AppOpsManager.MODE_ALLOWED ? PermissionChecker.PERMISSION_GRANTED
            : PermissionChecker.PERMISSION_DENIED_APP_OP;
    }

    /**
     * The op code is the permission's index in sOpPerms, so a match at index 5 gives op 5. Returns
     * -1 when nothing matches, the table is null or reflection throws.
     */
    private static int permissionToOp(@NonNull String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Field field = AppOpsManager.class.getDeclaredField("sOpPerms");
                field.setAccessible(true);
                String[] sOpPerms = (String[]) field.get(null);
                if (sOpPerms != null) {
                    for (int i = 0; i < sOpPerms.length; i++) {
                        if (TextUtils.equals(sOpPerms[i], permission)) {
                            return i;
                        }
                    }
                }
            } catch (Exception ignore) {//NOPMD
            }
        }
        return -1;
    }

    private static int checkOp(@NonNull Context context, int uid, int op, @NonNull String proxiedPackageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                Method checkOp = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                checkOp.setAccessible(true);
                return (Integer) checkOp.invoke(appOps, op, uid, proxiedPackageName);
            } catch (Exception ignore) {//NOPMD
            }
        }
        // Any failure reports MODE_ALLOWED, so a failed op check never turns a permission that
        // passed the Context check into a denial.
        return AppOpsManager.MODE_ALLOWED;
    }

}
