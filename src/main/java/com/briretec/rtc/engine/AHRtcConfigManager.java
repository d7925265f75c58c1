/*
 * Hands out one lazily created AHRtcConfig held in a static field and shared by every caller, so a
 * change made through one reference is seen through all of them.
 */
package com.briretec.rtc.engine;

import com.android.alibaba.ip.runtime.IpChange;

public class AHRtcConfigManager {

    private static AHRtcConfig gsDefaultConfig;
    public AHRtcConfigManager() {
    }

    public static AHRtcConfig getGsDefaultConfig() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (AHRtcConfig)ipChange.ipc$dispatch("getGsDefaultConfig.()Lcom/briretec/rtc/engine/AHRtcConfig;", new Object[0]);
        } else {
            // The object is built on the first request, and later calls return that same object
            // rather than a fresh default.
            if(gsDefaultConfig == null) {
                gsDefaultConfig = new AHRtcConfig();
            }

            return gsDefaultConfig;
        }
    }

    public static transient IpChange $ipChange = null;
}
