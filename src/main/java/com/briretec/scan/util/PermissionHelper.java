package com.briretec.scan.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.briretec.ahpermission.PermissionRequest;

public class PermissionHelper {

    public void requestCameraPermission(Activity activity, Runnable onGranted) {
        PermissionRequest.with(activity, new String[]{})
                .onGranted(onGranted)
                .onDenied(new PermissionDeniedToast(this))
                .request();
    }

    public void requestCameraPermissionWithFallback(Activity activity, Runnable onGranted) {
        PermissionRequest.with(activity, new String[]{})
                .onGranted(onGranted)
                .onDenied(new BlankToast(this))
                .request();
    }

    public boolean isCameraPermissionGranted(@NonNull Context context) {
        int result = PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA);
        return result == PermissionChecker.PERMISSION_GRANTED;
    }
}
