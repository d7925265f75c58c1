package com.briretec.ahpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission checks that do not need a running request.
 */
public class PermissionCompat {

    public static class LegacyChecker {
        /**
         * True when every permission is already granted.
         */
        public static boolean hasPermissions(Context context, String[] permissions) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }
}
