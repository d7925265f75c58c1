/*
 * Builds, without starting, the intent for the Meizu app security screen of this app. It uses an
 * implicit action with the DEFAULT category, so the system resolves the target activity, and
 * passes the app's package name under "packageName". A non-null static $ipChange hook takes over
 * the call through ipc$dispatch, and its result is returned unchanged.
 */
package com.alibaba.android.dingtalk.permission.compat.page.vendor;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.android.dingtalk.permission.compat.page.PermissionPage;
import com.android.alibaba.ip.runtime.IpChange;

public class MeizuPermissionPage implements PermissionPage {

    public static transient IpChange $ipChange;

    @Override
    public Intent permissionPage(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        Intent intent;
        if (ipChange != null) {
            intent = (Intent) ipChange.ipc$dispatch("permissionPage.(Landroid/content/Context;)Landroid/content/Intent;", new Object[]{this, context});
        } else {
            intent = new Intent("com.meizu.safe.security.SHOW_APPSEC")
                .addCategory("android.intent.category.DEFAULT")
                .putExtra("packageName", context.getPackageName());
        }
        return intent;
    }
}
