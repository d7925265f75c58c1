/*
 * Looks up an app key by index through a StaticDataStore built on the application context, logs
 * the result, and returns an empty string instead of null when the lookup yields nothing.
 */
package com.taobao.mobile.dipei.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.AHLog;
import com.taobao.securityjni.StaticDataStore;
import com.taobao.securityjni.tools.DataContext;

/**
 * 从安全组件 StaticDataStore 中读取 appkey
 */
public final class GetAppKeyFromSecurity {
    public static String getAppKey(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAppKey.(I)Ljava/lang/String;", new Object[]{new Integer(index)});
        }
        // In the DAILY environment the caller's index is ignored and slot 2 is always used.
        if (GlobalConfig.AppEnvironment.DAILY == GlobalConfig.environment) {
            index = 2;
        }
        StaticDataStore store = new StaticDataStore(GlobalConfig.getApplication());
        String result = store.getAppKey(new DataContext(index, null));
        AHLog.Logv("APPKEY", "app key, index:" + index + "from picture: " + result);
        // Callers get "" rather than null, so they only need to test for emptiness.
        if (result == null) {
            AHLog.Logi("GetAppKeyFromSecurity", "can't get appkey from blackbox.");
            return "";
        }
        return result;
    }

    public static transient IpChange $ipChange;
}
