/*
 * Issues runtime permission requests for a PermissionGroup through an Activity and turns the
 * system's answer into a single callback. requestPermissions stores the callback and asks for
 * every permission the group recorded under request code 124. The Activity must forward
 * onRequestPermissionsResult, which reports onResult(true) only when all were granted and
 * otherwise onDenied. Below API 23, or when the group recorded nothing, onResult(false) is
 * reported at once with no system request.
 */
package com.briretec.video.framework.util.system.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * Holds the callback of the latest requestPermissions call, so a newer request replaces the
     * one an earlier answer would have reached.
     */
    private PermissionCallback callback;
    private Activity activity;

    public interface PermissionCallback {
        void onResult(boolean success);
        void onDenied();
    }

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    private boolean allGranted(int[] grantResults) {
        // An empty result array counts as not granted.
        if (grantResults.length <= 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(PermissionGroup group, PermissionCallback callback) {
        this.callback = callback;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (this.callback != null) {
                this.callback.onResult(false);
            }
            return;
        }

        List<String> notGranted = new ArrayList<String>(group.permissions);
        if (notGranted.size() > 0) {
            // 124 must match the code checked in onRequestPermissionsResult, which ignores results
            // with any other code.
            activity.requestPermissions(notGranted.toArray(new String[notGranted.size()]), 124);
        } else if (this.callback != null) {
            this.callback.onResult(false);
        }
    }

    public boolean needsRequest(PermissionGroup group) {
        // Below API 23 there are no runtime requests to make.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // Counts what the group recorded as not granted when each permission was added; the system
        // is not queried again here.
        return new ArrayList<String>(group.permissions).size() > 0;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 124) {
            boolean success = allGranted(grantResults);
            if (success) {
                if (this.callback != null) {
                    this.callback.onResult(true);
                }
            } else if (this.callback != null) {
                this.callback.onDenied();
            }
        }
    }
}
