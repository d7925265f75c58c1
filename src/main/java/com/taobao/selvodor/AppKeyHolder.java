/*
 * Returns the app key for the current GlobalConfig.environment; ONLINE and PREVIEW share one key
 * and DAILY has its own.
 */
package com.taobao.selvodor;

import com.android.alibaba.ip.runtime.IpChange;

public class AppKeyHolder {
    private static final String sDailyAppKey = "614545";
    private static final String sOnlineAppKey = "21533232";
    private static final String sPreviewAppKey = "21533232";
    public static transient IpChange $ipChange;

    public static String getAppKey() {
        IpChange change = $ipChange;
        String appKey;
        // When an IpChange is installed, its dispatch supplies the key instead.
        if (change != null) {
            return (String) change.ipc$dispatch("getAppKey.()Ljava/lang/String;", new Object[0]);
        }
        switch (GlobalConfig.environment) {
            case ONLINE:
                appKey = sOnlineAppKey;
                break;
            case PREVIEW:
                appKey = sPreviewAppKey;
                break;
            case DAILY:
                appKey = sDailyAppKey;
                break;
            default:
                // Any other environment value gets an empty string, not null.
                appKey = "";
                break;
        }
        return appKey;
    }
}
