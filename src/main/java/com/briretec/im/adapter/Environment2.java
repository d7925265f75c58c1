/*
 * Supplies environment settings for the IM adapter: static strings for the platform, product and
 * token request format, a server address chosen from the Mtop environment mode, an app key read
 * from the security store, and the app's display label. Every method is static and keeps no state,
 * so callers may use them in any order.
 */
package com.briretec.im.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

public class Environment2 {

    /**
     * Format string with four %s slots, filled in order by domain, app uid, device id and app key;
     * the field is public and not final, so any caller can replace it at run time.
     */
    public static String tokenUrlTemplate = "http://203.0.113.10:8080/getToken?domain=%s&appuid=%s&deviceId=%s&appkey=%s";
    public static String platformName = "Android";
    public static String productName = "briretec";

    public static String getServerAddress() {
        // The mode is read from the Mtop instance named "INNER" on every call, so a change of that
        // instance's mode is picked up the next time this method runs.
        EnvModeEnum envModeEnum = Mtop.instance("INNER", null).b().c;
        // The production address is the default and is replaced only for PREPARE and TEST, so any
        // other mode falls back to it.
        String address = "https://lws.im-service.example";
        if (envModeEnum == EnvModeEnum.PREPARE) {
            address = "https://pre-lws.im-service.example";
        } else if (envModeEnum == EnvModeEnum.TEST) {
            address = "http://203.0.113.11:9090";
        }
        LogFacade.warn("AIM_Adapter.env",
            "mtop env=" + envModeEnum.name() + "|addr=" + address);
        return address;
    }

    public static String getAppKey() {
        // Stays empty if the security store throws, so callers get "" instead of an exception and
        // must treat an empty key as missing.
        String appKey = "";
        try {
            appKey = SecurityGuardManager.getInstance(
                    GlobalConfig.getApplication()).getStaticDataStoreComp().getExtraData("impaas_appkey");
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.error("AIMEnvironment", "read app key Exception:" + e.getMessage());
        }
        return appKey;
    }

    /**
     * 获取应用的名称
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            CharSequence csLabel = packageInfo.applicationInfo.loadLabel(
                    packageManager);
            // "unknown" is returned both for a null label and for any failure looking up the
            // package.
            if (csLabel != null) {
                return csLabel.toString();
            }
            return "unknown";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unknown";
    }
}
