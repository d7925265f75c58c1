/*
 * Checks whether a URL's host belongs to a fixed set of domains, derives a per-device bucket
 * number from the device id, and finds the current process name. After the first match the process
 * name is cached in a static field, so later calls skip the ActivityManager lookup.
 */
package com.taobao.mobile.dipei.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.mobile.dipei.DeviceIdManager;

import java.util.List;
import java.util.Locale;

public class TaoHelper {
    public static transient IpChange $ipChange;

    /**
     * Filled by getProcessName on its first success and never cleared.
     */
    public static String processName = null;

    public static int simtype = -1;
    public static final String EXTRA_ACTION_TAO_RUNNING = "extra_action_tao_running";
    public static final String ACTION_TAO_RUNNING = "action_tao_running";
    public static final String NET_TYPE_CONFIG = "net_config";
    public static final String LOGIN1 = "login1";
    public static final String USERTICKER = "user_ticker";

    public static boolean isTaoXiUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isTaoXiUrl.(Ljava/lang/String;)Z", new Object[]{url})).booleanValue();
        }
        Uri uri = Uri.parse(url);
        if (uri == null || uri.getHost() == null) {
            return false;
        }
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        // Locale.US keeps the lowercasing independent of the device locale, so a host such as
        // "TAOBAO.COM" folds as expected.
        host = host.toLowerCase(Locale.US);
        if (matchesDomain(host, "taobao.com") || matchesDomain(host, "tmall.com") || matchesDomain(host, "etao.com") || matchesDomain(host, "alipay.com") || matchesDomain(host, "alibaba-inc.com") || matchesDomain(host, "tb.cn") || matchesDomain(host, "tdd.la")) {
            return true;
        }
        return false;
    }

    /**
     * Matches the domain itself or a subdomain: "m.taobao.com" matches taobao.com, but
     * "nottaobao.com" does not, because the suffix must start with a dot.
     */
    private static boolean matchesDomain(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public static int getRandom(int end) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getRandom.(I)I", new Object[]{new Integer(end)})).intValue();
        }
        // With a device id the result is the same on every call for that device: the id's bytes
        // are hashed with seed Integer.MAX_VALUE and reduced modulo end, so an end of 0 makes the
        // modulo throw ArithmeticException.
        String device = DeviceIdManager.getInstance().getDeviceId(GlobalConfig.getApplication());
        if (!TextUtils.isEmpty(device)) {
            byte[] strBtyes = device.getBytes();
            return Math.abs(MurmurHash.hash(strBtyes, 0, strBtyes.length, Integer.MAX_VALUE)) % end;
        }
        // Without a device id the value is random per call, from 0 to end-1 for a positive end.
        return (int) (Math.random() * ((double) end));
    }

    public static String getProcessName(Context context, int mypid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getProcessName.(Landroid/content/Context;I)Ljava/lang/String;", new Object[]{context, new Integer(mypid)});
        } else if (processName != null) {
            return processName;
        } else {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService("activity");
            if (mActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> l = mActivityManager.getRunningAppProcesses();
                if (l != null && !l.isEmpty()) {
                    for (ActivityManager.RunningAppProcessInfo info : l) {
                        if (info.pid == mypid) {
                            processName = info.processName;
                            return processName;
                        }
                    }
                }
            }
            // A miss is not cached, so the next call searches again.
            return null;
        }
    }
}
