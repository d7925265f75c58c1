package com.briretec.client.livebase.util;

import android.os.Build;
import android.provider.Settings;

import com.taobao.selvodor.GlobalConfig;

/**
 * Whether the app may draw over other apps (the floating live window needs it).
 */
public class OverlayPermission {

    public interface PermissionCallback {
        void callback(boolean isGranted);
    }

    /** Granted at install time before API 23. */
    public static boolean hasOverlayPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(GlobalConfig.getApplication());
    }
}
