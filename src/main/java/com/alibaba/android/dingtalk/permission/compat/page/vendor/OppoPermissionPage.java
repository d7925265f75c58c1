/*
 * Builds, without starting, the intent for the permission manager screen on Oppo devices. It names
 * the activity inside "com.color.safecenter" by explicit class and passes this app's package name
 * under "packageName". When the static $ipChange hook is set, its ipc$dispatch result is returned
 * in place of the built intent.
 */
package com.alibaba.android.dingtalk.permission.compat.page.vendor;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.android.dingtalk.permission.compat.page.PermissionPage;
import com.android.alibaba.ip.runtime.IpChange;

public class OppoPermissionPage implements PermissionPage {

    public static transient IpChange $ipChange;

    @Override
    public Intent permissionPage(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        Intent intent;
        if (ipChange != null) {
            intent = (Intent) ipChange.ipc$dispatch("permissionPage.(Landroid/content/Context;)Landroid/content/Intent;", new Object[]{this, context});
        } else {
            intent = new Intent()
                .setClassName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity")
                .putExtra("packageName", context.getPackageName());
        }
        return intent;
    }
}
