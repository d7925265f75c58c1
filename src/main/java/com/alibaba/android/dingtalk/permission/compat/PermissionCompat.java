package com.alibaba.android.dingtalk.permission.compat;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalk.permission.compat.permissions.SpecialPermissions;
import com.alibaba.android.dingtalk.permission.compat.page.PermissionPageManager;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionDeniedUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionNeverAskUtils;
import com.alibaba.android.dingtalk.permission.compat.util.PermissionUtils;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

/**
 * Permission compat
 */
@SuppressWarnings("unused")
public class PermissionCompat {

    /**
     * Holds static helpers only, so it cannot be instantiated.
     */
    private PermissionCompat() {}

    /**
     * Checks if all existing permissions in the list of permissions have been granted for this application.
     *
     * @param context     A context.
     * @param permissions The names of the permissions to check.
     * @return Whether all existing permissions in the list have been granted.
     */
    public static boolean hasSelfPermissions(final Context context, final String... permissions) {
        // A null context or a null or empty list counts as granted, so a caller with nothing to
        // check goes ahead.
        if (null == context || null == permissions || permissions.length <= 0) {
            return true;
        } else {
            for (String permission : permissions) {
                // A permission for which PermissionUtils.permissionExists is false is skipped and
                // cannot fail the check.
                if (PermissionUtils.permissionExists(permission) && !PermissionUtils.hasSelfPermission(context, permission)) {
                    TraceUtils.trace("Has not permission=" + permission);
                    return false;
                }
            }
            // Statistics are recorded only when every permission passes, because the first missing
            // one returns early.
            Statistics.statistic(context, permissions, Statistics.Type.hasSelfPermissions);
            return true;
        }
    }

    /**
     * Check that all given permissions have been granted by verifying that each entry in the
     * given array is of the value {@link PackageManager#PERMISSION_GRANTED}.
     *
     * @see Activity#onRequestPermissionsResult(int, String[], int[])
     */
    public static boolean verifyPermissions(final Context context, final String[] permissions, final int[] grantResults) {
        // When the target SDK is M or above, only grantResults decide. Below M, grantResults are
        // consulted only if hasSelfPermissions also passes. For example, with target SDK 22 and
        // hasSelfPermissions false, the result is false whatever grantResults hold.
        if (getTargetSdkVersion(context) >= Build.VERSION_CODES.M || hasSelfPermissions(context, permissions)) {
            return verifyPermissions(grantResults);
        } else {
            return false;
        }
    }

    /**
     * Check that all given permissions have been granted by verifying that each entry in the
     * given array is of the value {@link PackageManager#PERMISSION_GRANTED}.
     *
     * @see Activity#onRequestPermissionsResult(int, String[], int[])
     */
    public static boolean verifyPermissions(final int... grantResults) {
        // At least one result must be checked.
        if (grantResults == null || grantResults.length == 0) {
            // An empty result array counts as not granted, so a result with nothing in it never
            // reports success.
            return false;
        }
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if a rationale should be shown for at least one permission in the list of permissions.
     *
     * @param activity    A activity.
     * @param permissions The names of the permissions to check.
     * @return Whether a rationale should be shown for at least one permission in the list.
     */
    public static boolean shouldShowRequestPermissionRationale(final Activity activity, final String... permissions) {
        if (null == activity || null == permissions || permissions.length <= 0) {
            return false;
        } else {
            for (String permission : permissions) {
                // A sensitive permission always reports true here. Callers then take the denied
                // path rather than the never-ask path, even when the system would show no
                // rationale.
                if (SpecialPermissions.specialPermissions.contains(permission) || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Get target sdk version
     *
     * @param context Context
     * @return version
     */
    public static int getTargetSdkVersion(@NonNull final Context context) {
        return CommonUtils.getTargetSdkVersion(context);
    }

    /**
     * On denied
     *
     * @param fragment    Fragment
     * @param permissions permissions
     */
    public static void onDenied(@NonNull final Fragment fragment, @NonNull final String[] permissions) {
        // Below M a dialog is shown, and from M onward a toast. The same split applies in the
        // Activity overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PermissionNeverAskUtils.showDialog(fragment, permissions);
        } else {
            PermissionDeniedUtils.showToast(fragment.getActivity(), permissions);
        }
    }

    /**
     * On denied
     *
     * @param activity    Activity
     * @param permissions permissions
     */
    public static void onDenied(@NonNull final Activity activity, @NonNull final String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PermissionNeverAskUtils.showDialog(activity, permissions);
        } else {
            PermissionDeniedUtils.showToast(activity, permissions);
        }
    }

    /**
     * Go to currentPermission system setting page.
     *
     * @param context Context
     * @return If successfully jump, return true
     */
    public static boolean gotoPermissionPage(@NonNull final Context context) {
        return gotoPermissionPage(context, null);
    }

    /**
     * Go to currentPermission system setting page.
     *
     * @param context           Context
     * @param currentPermission currentPermission
     * @return If successfully jump, return true
     */
    public static boolean gotoPermissionPage(@NonNull final Context context, @Nullable final String currentPermission) {
        return PermissionPageManager.gotoPermissionPage(context, currentPermission);
    }

    /**
     * Check whether has SYSTEM_ALERT_WINDOW permission.
     *
     * @param context Cannt be null.
     * @return Return true means granted false not granted.
     */
    public static boolean canDrawOverlays(@NonNull final Context context) {
        boolean result = false;
        //Only sdk version >= 23, Settings.canDrawOverlays() exist
        if (null != context && Build.VERSION.SDK_INT >= 23) {
            // Settings.canDrawOverlays exists only from API 23. Below that, or with a null
            // context, the result is false.
            result = Settings.canDrawOverlays(context);
        }
        return result;
    }

    /**
     * Check whether has WRITE_SETTINGS permission.
     *
     * @param context Cannt be null.
     * @return Return true means granted false not granted.
     */
    public static boolean canWrite(@NonNull final Context context) {
        boolean result = false;
        //Only sdk version >= 23, Settings.System.canWrite() exist
        if (null != context && Build.VERSION.SDK_INT >= 23) {
            // Settings.System.canWrite exists only from API 23. Below that, or with a null
            // context, the result is false.
            result = Settings.System.canWrite(context);
        }
        return result;
    }

    /**
     * Below API 26 this returns true, while a null context or a null PackageManager returns false.
     */
    public static boolean canRequestPackageInstalls(@NonNull final Context context) {
        boolean result = false;
        //Only sdk version >= 26, PackageManager.canRequestPackageInstalls() exist
        if (null != context) {
            if (Build.VERSION.SDK_INT >= 26) {

                PackageManager mPackageManager = context.getPackageManager();
                if (null != mPackageManager) {
                    result = mPackageManager.canRequestPackageInstalls();
                }
            } else {
                result = true;
            }
        }
        return result;
    }
}
