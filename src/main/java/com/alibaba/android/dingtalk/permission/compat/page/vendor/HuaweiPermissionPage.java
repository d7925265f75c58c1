/*
 * Builds, without starting, the intent that opens the Huawei system manager's permission screen
 * for this app. It names the target activity by explicit class and passes the app's package name
 * under "packageName". When the static $ipChange hook is set, the call goes to its ipc$dispatch
 * with the method's signature string, and that result is returned instead. Nothing here checks
 * that the target activity is installed.
 */
package com.alibaba.android.dingtalk.permission.compat.page.vendor;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.android.dingtalk.permission.compat.page.PermissionPage;
import com.android.alibaba.ip.runtime.IpChange;

public class HuaweiPermissionPage implements PermissionPage {

    public static transient IpChange $ipChange;

    @Override
    public Intent permissionPage(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        Intent intent;
        if (ipChange != null) {
            intent = (Intent) ipChange.ipc$dispatch("permissionPage.(Landroid/content/Context;)Landroid/content/Intent;", new Object[]{this, context});
        } else {
            intent = new Intent()
                .setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")
                .putExtra("packageName", context.getPackageName());
        }
        return intent;
    }
}
