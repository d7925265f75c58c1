/*
 * Camera permission helpers. The two request methods build a permission task that runs the
 * caller's runnable when permission is granted, and they differ only in the toast shown on denial.
 * The check method reads the current grant state without requesting anything.
 */
package com.briretec.scan.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;


public class PermissionHelper {

    public void requestCameraPermission(Activity activity, Runnable onGranted) {
        com.briretec.ahpermission.PermissionHelper.newTask(activity, new String[]{})
                .setGrantedCallback(onGranted)
                .setDeniedCallback(new PermissionDeniedToast(this))
                .checkSecurityAndRequest();
    }

    /**
     * Same request as requestCameraPermission, but a denial runs BlankToast instead of the
     * explanatory message.
     */
    public void requestCameraPermissionWithFallback(Activity activity, Runnable onGranted) {
        com.briretec.ahpermission.PermissionHelper.newTask(activity, new String[]{})
                .setGrantedCallback(onGranted)
                .setDeniedCallback(new BlankToast(this))
                .checkSecurityAndRequest();
    }

    public boolean isCameraPermissionGranted(@NonNull Context context) {
        // PermissionChecker reports a denial by app op with its own code, so only a full grant
        // returns true.
        int result = PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA);
        return result == PermissionChecker.PERMISSION_GRANTED;
    }
}
