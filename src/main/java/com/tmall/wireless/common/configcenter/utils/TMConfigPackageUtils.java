/*
 * Reads the app's versionName from PackageManager for the context's own package and returns an
 * empty string when the lookup throws NameNotFoundException.
 */
package com.tmall.wireless.common.configcenter.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

public final class TMConfigPackageUtils {

	public static String getClientVersion(@NonNull Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String)ipChange.ipc$dispatch("getClientVersion.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
		} else {
			PackageManager console = context.getPackageManager();
			PackageInfo info = null;
			try {
				info = console.getPackageInfo(context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String versionName = "";
			if (null != info) {
				versionName = info.versionName;
			}
			return versionName;
		}
	}

	public static transient IpChange $ipChange;
}
