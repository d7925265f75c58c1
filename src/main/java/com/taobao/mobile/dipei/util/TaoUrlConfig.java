/*
 * Static entry point that returns the ';'-separated URL list for a string resource id. It
 * delegates to the UrlConfigManager singleton and serialises callers on this class's lock.
 */
package com.taobao.mobile.dipei.util;

import com.android.alibaba.ip.runtime.IpChange;

public class TaoUrlConfig {
    public static transient IpChange $ipChange;

    public static synchronized String[] getFilterUrl(int resourceId) {
        String[] strings;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            strings = (String[]) ipChange.ipc$dispatch("getFilterUrl.(I)[Ljava/lang/String;", new Object[]{new Integer(resourceId)});
        } else {
            strings = UrlConfigManager.getInstance().getFilterUrl(resourceId);
        }
        return strings;
    }
}
