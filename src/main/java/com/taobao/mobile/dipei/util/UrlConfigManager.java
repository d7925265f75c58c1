/*
 * Turns a string resource, or a value stored in SharedPreferences under the resource id, into an
 * array of URL patterns split on ';', and caches each array per id. getFilterUrl is the only
 * public lookup and is reached through the lazily created singleton. It and getInstance are
 * synchronized, and the static maps are touched only from getFilterUrl and the helper it calls.
 */
package com.taobao.mobile.dipei.util;

import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;

import java.util.HashMap;

public final class UrlConfigManager {
    public static transient IpChange $ipChange;
    static private UrlConfigManager urlConfigManager = null;
    // 2: 从本地资源读取; 1: 优先使用缓存及SharedPreferences中的配置
    private static int getUrltype = 2;

    /**
     * Cache that maps a resource id, as a decimal string, to its split array.
     */
    private static HashMap<String, String[]> urlFilterMap = new HashMap<String, String[]>();
    /**
     * Records the raw preference string read for each id, null included.
     */
    private static HashMap<String, String> urlServerMap = new HashMap<String, String>();

    public static synchronized UrlConfigManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (UrlConfigManager) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/mobile/dipei/util/UrlConfigManager;", new Object[0]);
        } else if (urlConfigManager == null) {
            urlConfigManager = new UrlConfigManager();
        }
        return urlConfigManager;
    }

    /**
     * Each construction resets the mode to 2, which reads from resources only.
     */
    private UrlConfigManager() {
        TaoLog.Logv("UrlConfigManager", "new UrlConfigManager ");
        getUrltype = 2;
    }

    private static String getUrlFromSharepreferences(int resourceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUrlFromSharepreferences.(I)Ljava/lang/String;", new Object[]{new Integer(resourceId)});
        }
        SharedPreferences settings = GlobalConfig.getApplication().getApplicationContext().getSharedPreferences("urlconfigmanager_sharedpreferences", 0);
        // Preferences are keyed by the decimal text of the resource id; the value is null when
        // absent.
        String temp = settings.getString(String.valueOf(resourceId), null);
        urlServerMap.put(String.valueOf(resourceId), temp);
        return temp;
    }

    public synchronized String[] getFilterUrl(int resourceId) {
        String[] resultUrl;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String[]) ipChange.ipc$dispatch("getFilterUrl.(I)[Ljava/lang/String;", new Object[]{this, new Integer(resourceId)});
        }
        TaoLog.Logv("UrlConfigManager", "new UrlConfigManager getFilterUrl[] getUrltype=" + getUrltype);
        // Mode 2 re-reads the resource on every call, so the cache is written but never consulted;
        // Resources.getString throws NotFoundException for an unknown id.
        if (getUrltype == 2) {
            String temp = GlobalConfig.getApplication().getApplicationContext().getResources().getString(resourceId);
            resultUrl = getFilterUrlStrs(temp);
            TaoLog.Logv("UrlConfigManager", "new UrlConfigManager temp=" + temp);
            urlFilterMap.put(String.valueOf(resourceId), resultUrl);
        } else {
            resultUrl = null;
        }
        if (getUrltype == 1) {
            // Mode 1 looks in the cache, then in preferences, then in the resource, so a stored
            // value overrides the packaged one.
            resultUrl = urlFilterMap.get(String.valueOf(resourceId));
            if (resultUrl == null) {
                String temp2 = getUrlFromSharepreferences(resourceId);
                resultUrl = getFilterUrlStrs(temp2);
                TaoLog.Logv("UrlConfigManager", "new UrlConfigManager server getUrltype=" + getUrltype + "resultUrl" + resultUrl);
                urlFilterMap.put(String.valueOf(resourceId), resultUrl);
            }
            // Reached when preferences held no value; this put overwrites the earlier put of null.
            if (resultUrl == null) {
                String temp3 = GlobalConfig.getApplication().getApplicationContext().getResources().getString(resourceId);
                resultUrl = getFilterUrlStrs(temp3);
                TaoLog.Logv("UrlConfigManager", "new UrlConfigManager server getUrltype=" + getUrltype + "resultUrl" + resultUrl);
                urlFilterMap.put(String.valueOf(resourceId), resultUrl);
            }
        }
        return resultUrl;
    }

    private static String[] getFilterUrlStrs(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String[]) ipChange.ipc$dispatch("getFilterUrlStrs.(Ljava/lang/String;)[Ljava/lang/String;", new Object[]{url});
        } else if (url != null) {
            // split drops trailing empty strings: "a.com;b.com;" gives two entries, and "" gives
            // one empty entry.
            return url.split(";");
        } else {
            return null;
        }
    }
}
