/*
 * Provides two static helpers: a check that a URL's host belongs to a fixed set of domains, and a
 * lookup of a process name by pid through ActivityManager. The lookup caches the first name it
 * finds in the shared static processName field.
 */
package com.taobao.mobile.dipei.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;

import java.util.List;
import java.util.Locale;

public class AppUtils {
    public static String processName = null;

    /**
     *  判断url的host是否属于可信域名
     * @param url
     * @return 属于可信域名时返回true
     */
    public static boolean isWhitelistedUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri == null || uri.getHost() == null) return false;
        String host = uri.getHost();
        boolean result = false;
        if (host != null) {
            // Lowercasing with Locale.US makes the match case-insensitive and independent of the
            // device's default locale, so MARKET.example matches.
            host = host.toLowerCase(Locale.US);
            if (isHostInDomain(host, "market.example") || isHostInDomain(host, "store.example") || isHostInDomain(host, "search.example") || isHostInDomain(host, "payment.example") || isHostInDomain(host, "corp.example") || isHostInDomain(host, "short.example") || isHostInDomain(host, "link.example"))
                result = true;
        }
        return result;
    }

    private static boolean isHostInDomain(String host, String domain) {
        // Accepts the domain itself or any subdomain of it; because the leading dot is required,
        // shop.store.example matches while mystore.example does not.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * 获取进程名称
     *
     * @param context
     * @param pid 进程id
     * @return 进程名称，未找到时返回null
     */
    public static String getProcessName(Context context, int pid) {
        // Once a name has been cached, every later call returns it, whatever pid is passed.
        if (processName != null) {
            return processName;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        if (activityManager == null) return null;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        // A null or empty process list, or no entry with a matching pid, yields null and leaves
        // the cache unset, so the next call queries again.
        if (runningAppProcessInfoList == null || runningAppProcessInfoList.isEmpty()) return null;
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                return processName;
            }
        }
        return null;
    }

    public static int processPid = -1;
}
