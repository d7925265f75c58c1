/*
 * Checks one runtime permission for an activity. If the permission is missing on API 23 or later,
 * it asks the system for it with request code 1 and returns false; the user's answer arrives later
 * in the activity's permission result callback.
 */
package com.selvodor.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    public static boolean checkPermission(Activity activity, String permission) {
        // Runtime permissions apply from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                Log.v("PermissionHelper", "Permission is granted");
                return true;
            } else {
                Log.v("PermissionHelper", "Permission is revoked");
                // Returns false without waiting, so callers must check again after the user
                // responds. The fixed request code 1 is what the activity receives with the
                // result.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("PermissionHelper", "Permission is granted");
            return true;
        }
    }
}
