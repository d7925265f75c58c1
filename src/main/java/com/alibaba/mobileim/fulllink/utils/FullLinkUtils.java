/*
 * Static helpers for the full-link tracing code: they return the application context, version,
 * name, debug flag and a shared Handler taken from other libraries, compute a lowercase hex MD5 of
 * a string, and switch a long user id between two account prefixes. The methods keep no state of
 * their own and can be called in any order. Each one first checks $ipChange, and when it is set,
 * passes its signature string and arguments to it and returns that result instead of running its
 * own body.
 */
package com.alibaba.mobileim.fulllink.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.mobileim.fulllink.structuredlog.FullLinkLogUtil;
import com.alibaba.wxlib.util.ApplicationBuildInfo;
import com.alibaba.wxlib.util.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FullLinkUtils {
    /**
     * When non-null, every method below forwards its call here and skips its own code; when null,
     * the method bodies run as written.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    private static final String HP_PREFIX = "cnhhupan";
    private static final String TB_PREFIX = "cntaobao";

    public static Context getApp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Context) ipChange.ipc$dispatch("getApp.()Landroid/content/Context;", new Object[0]);
        }
        // Returns whatever the SysUtil.sApp static field holds at the moment of the call.
        return SysUtil.sApp;
    }

    public static String getAppVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAppVersion.()Ljava/lang/String;", new Object[0]);
        }
        return ApplicationBuildInfo.getAppVersionName();
    }

    public static boolean isDebug() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isDebug.()Z", new Object[0])).booleanValue();
        }
        return SysUtil.isDebug();
    }

    public static String md5(String string) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("md5.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{string});
        }
        // Null and empty input both give "" without touching MessageDigest.
        if (TextUtils.isEmpty(string)) {
            return "";
        }

        String result = "";
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest depends on that charset
            // for non-ASCII text.
            byte[] bytes = md5.digest(string.getBytes());
            for (byte b : bytes) {
                // Masking with 0xff maps the signed byte to 0..255; without it a byte of -1 would
                // print as "ffffffff" instead of "ff".
                String temp = Integer.toHexString(b & 0xff);
                // toHexString drops leading zeros, so a byte of 10 gives "a" and is padded to
                // "0a"; the 16 digest bytes therefore always give 32 hex characters.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, the input itself is returned instead of a digest.
            return string;
        }
        return result;
    }

    public static String getAppName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAppName.()Ljava/lang/String;", new Object[0]);
        }
        return ApplicationBuildInfo.getAppName();
    }

    public static Handler getHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Handler) ipChange.ipc$dispatch("getHandler.()Landroid/os/Handler;", new Object[0]);
        }
        // Hands out the same Handler that FullLinkLogUtil holds, so callers share it with that
        // class.
        return FullLinkLogUtil.getHandler();
    }

    public static String tbToHpId(String longUserId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("tbToHpId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{longUserId});
        }

        // Only a leading TB_PREFIX is swapped: TB_PREFIX + "123" becomes HP_PREFIX + "123", and
        // any other id comes back unchanged. replaceFirst takes a regex, but the prefix has no
        // special characters and startsWith already matched, so the first match is the leading
        // one. A null id throws NullPointerException.
        if (longUserId.startsWith(TB_PREFIX)) {
            return longUserId.replaceFirst(TB_PREFIX, HP_PREFIX);
        } else {
            return longUserId;
        }
    }

    public static String hpToTbId(String longUserId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("hpToTbId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{longUserId});
        }

        // Mirror of tbToHpId: HP_PREFIX + "123" becomes TB_PREFIX + "123", other ids pass through
        // and null throws. Running tbToHpId and then hpToTbId gives back the original id.
        if (longUserId.startsWith(HP_PREFIX)) {
            return longUserId.replaceFirst(HP_PREFIX, TB_PREFIX);
        } else {
            return longUserId;
        }
    }
}
