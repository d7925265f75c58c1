/*
 * Enumerates two sign-in platforms, each constant carrying a display string that the constructor
 * stores and getPlatform returns.
 */
package com.taobao.android.sso.v2.launch;

import com.android.alibaba.ip.runtime.IpChange;

public enum Platform {

    PLATFORM_TAOBAO("Taobao"),
    PLATFORM_ALIPAY("Alipay");

    public static transient /* synthetic */ IpChange $ipChange;

    private String platform;

    public String getPlatform() {
        IpChange ipChange = $ipChange;
        // A set $ipChange hook takes over the call; otherwise the stored string is returned.
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPlatform.()Ljava/lang/String;", new Object[]{this});
        } else {
            return platform;
        }
    }

    Platform(String platform) {
        this.platform = platform;
    }

}
