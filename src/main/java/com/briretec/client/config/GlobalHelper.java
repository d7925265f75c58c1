/*
 * Lazily reads the app's version name from the package manager, using the application held by
 * GlobalConfig, and caches it.
 */
package com.briretec.client.config;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

public class GlobalHelper {
    public static transient IpChange $ipChange;
    private static GlobalHelper instance;
    /**
     * Shared by all instances; it stays unset until the first getVersionName call.
     */
    private static String sVersion = null;

    public static GlobalHelper getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (GlobalHelper) ipChange.ipc$dispatch("getInstance.()Lcom/briretec/client/config/GlobalHelper;", new Object[0]);
        }
        if (instance == null) {
            synchronized (GlobalHelper.class) {
                if (instance == null) {
                    instance = new GlobalHelper();
                }
            }
        }

        return instance;
    }

    public String getVersionName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getVersionName.()Ljava/lang/String;", new Object[]{this});
        }
        // A null or empty cache triggers a lookup, so a package whose versionName is empty is
        // queried again on each call.
        if (TextUtils.isEmpty(sVersion)) {
            try {
                sVersion = GlobalConfig.getApplication().getApplicationContext().getPackageManager().getPackageInfo(GlobalConfig.getApplication().getApplicationContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // If the package is not found, the fallback "1.0.0" is cached and returned from
                // then on.
                sVersion = "1.0.0";
            }
        }
        return sVersion;
    }
}
