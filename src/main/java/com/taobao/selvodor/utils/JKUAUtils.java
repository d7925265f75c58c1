/*
 * Builds a version string from platform, app version, screen resolution and channel id, joined by
 * underscores (for example P_1.0_1080x1920_C). It is computed once and cached in a static field.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.taobao.windvane.config.GlobalConfig;
import android.util.DisplayMetrics;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.common.core.impl.TMConfigurationManager;

public class JKUAUtils {

    public static transient IpChange $ipChange;

    private static String VERSION_INFO;

    public static String getVersionInfo(Context context){
        if(null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getVersionInfo.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        // Only the first call's context sets the resolution; later calls return the cached string
        // whatever context they pass.
        if(VERSION_INFO == null){
            TMConfigurationManager configurationmanager = TMConfigurationManager.getInstance();
            VERSION_INFO = String.format("%s_%s_%s_%s", new Object[] { configurationmanager.getYaPlatform(), GlobalConfig.getInstance().getAppVersion(), getResolution(context),
                    com.taobao.selvodor.GlobalConfig.getChannelId() });
        }
        return VERSION_INFO;
    }

    public static String getResolution(Context context){
        if(null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getResolution.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        // Width by height in pixels from the context's display metrics, for example 1080x1920.
        return String.format("%dx%d", new Object[] { Integer.valueOf(displaymetrics.widthPixels), Integer.valueOf(displaymetrics.heightPixels) });
    }
}
