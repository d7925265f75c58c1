// Stand-in for the IM SDK's build information: the version name and label of the application in
// SysUtil.sApp ("" before the IM SDK is set up).
package com.alibaba.wxlib.util;

import android.app.Application;

public class ApplicationBuildInfo {
    public static String getAppVersionName() {
        Application app = SysUtil.sApp;
        if (app == null) {
            return "";
        }
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName() {
        Application app = SysUtil.sApp;
        return app == null ? "" : String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }
}
