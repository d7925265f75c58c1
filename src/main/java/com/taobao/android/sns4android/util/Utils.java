/*
 * Checks whether a package is installed by scanning the full installed-package list from the
 * application context's PackageManager.
 */
package com.taobao.android.sns4android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.Locale;

public class Utils {

    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * 判定目标应用是否安装
     */
    public static boolean isAppInstalled(@NonNull Context context, String pkgName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("isAppInstalled.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[] { context, pkgName });
        } else {
            // A null or empty name returns false before any PackageManager query.
            if (TextUtils.isEmpty(pkgName)) {
                return false;
            }
            Context mContext = context.getApplicationContext();
            PackageManager pm = mContext.getPackageManager();
            if (pm == null) {
                return false;
            }

            List<PackageInfo> installedpackages = pm.getInstalledPackages(0);
            if (installedpackages != null) {
                for (PackageInfo pinfo : installedpackages) {
                    // Only the installed name is lowercased, with Locale.ENGLISH so the result
                    // does not depend on the device locale. pkgName is compared exactly as given,
                    // so a name such as "com.a.B" can never match and callers must pass lowercase.
                    String app = pinfo.packageName.toLowerCase(Locale.ENGLISH);
                    if (TextUtils.equals(pkgName, app)) {
                        return true;
                    }
                }
            }
            return false;
        }

    }

}
