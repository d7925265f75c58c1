/*
 * Supplies the fallback settings Intent: the platform's application-details screen for the calling
 * app, from which its permissions can be changed.
 */
package com.alibaba.android.dingtalk.permission.compat.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * @hide
 */
public class DefaultPermissionPage implements PermissionPage {
    public static transient IpChange $ipChange;

    /**
     * 获取到系统权限设置页面Intent
     *
     * @param context Context
     * @return 页面Intent
     */
    @Override
    public Intent permissionPage(@NonNull Context context) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (Intent) ipc.ipc$dispatch("permissionPage.(Landroid/content/Context;)Landroid/content/Intent;", new Object[]{this, context});
        }
        // The package URI built from context.getPackageName() points the details screen at this
        // app rather than at a generic list, so context must not be null.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.getPackageName(), null));
    }
}
