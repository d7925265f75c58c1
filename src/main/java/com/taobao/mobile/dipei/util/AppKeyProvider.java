/*
 * Reads an app key from the security library's static data store for a given index, and returns an
 * empty string instead of null when nothing is found, logging a warning.
 */
package com.taobao.mobile.dipei.util;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.securityjni.StaticDataStore;
import com.taobao.securityjni.tools.DataContext;

public final class AppKeyProvider {

    public AppKeyProvider() {
    }

    public static String getAppKey2(int type) {
        // In the DAILY environment the caller's index is ignored; for example, getAppKey2(0) reads
        // index 2.
        if(GlobalConfig.AppEnvironment.DAILY == GlobalConfig.environment) {
            type = 2;
        }


        DataContext context = new DataContext(type, (String)null);
        StaticDataStore store = new StaticDataStore(GlobalConfig.getApplication());
        String rtv = store.getAppKey(context);
        // 不在日志中输出 app key 本身
        LogFacade.debug("APPKEY", "app key, index:" + type + "from picture: " + (rtv != null ? "***" : null));
        if(rtv != null) {
            return rtv;
        } else {
            LogFacade.warn("GetAppKeyFromSecurity", "can\'t get appkey from blackbox.");
            return "";
        }
    }
}
