// Stand-in for the sign-in SDK's device-risk info; no risk token is issued here.
package com.ali.user.mobile.info;

public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getUmidToken() {
        return null;
    }
}
