/*
 * Looks up the device's supported OpenGL ES version once and caches it in a static field,
 * answering 3 or 2.
 */
package com.uc.acamera.gl2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

public class GlesVersion {
    private static int glesVersion = 0;
    public static int getGlesVersion(Context context) {
        if (glesVersion > 0) return glesVersion;
        ConfigurationInfo info = null;
        // Any failure here, including a null context, is swallowed and leaves info null, which
        // yields 2. Later calls return the cached value whatever context they pass.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            info = am.getDeviceConfigurationInfo();
        } catch (Exception e) {
        }
        glesVersion = 2;
        // reqGlEsVersion 0x30000 stands for OpenGL ES 3.0
        boolean supportsEs3 = info != null && info.reqGlEsVersion >= 0x30000;
        if (supportsEs3) glesVersion = 3;
        return glesVersion;
    }
}
