/*
 * Picks and builds the Xiaomi security center intent that edits this app's permissions, based on
 * the MIUI version read from a system property. Versions 6 and 7 get the older editor activity,
 * and 8 and above get the action-based editor. Below 6, including an unreadable version, the
 * result is null, which callers must handle. Every method first hands its call to the static
 * $ipChange hook's ipc$dispatch when that hook is set.
 */
package com.alibaba.android.dingtalk.permission.compat.page.vendor;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.permission.compat.page.PermissionPage;
import com.alibaba.android.dingtalk.permission.compat.core.util.SystemPropertyReader;
import com.android.alibaba.ip.runtime.IpChange;

public class XiaomiPermissionPage implements PermissionPage {

    public static transient IpChange $ipChange;

    /**
     * Reads "ro.miui.ui.version.name", drops its first character and parses the rest, so "V10"
     * gives 10. An empty property returns -1. So does any failure, which the catch-all swallows,
     * for example "V12.5", where parseInt rejects "12.5".
     */
    private static int getMiuiVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMiuiVersion.()I", new Object[0])).intValue();
        } else {
            int miuiVersion = -1;
            try {
                String version = SystemPropertyReader.getSystemProperty("ro.miui.ui.version.name");
                if (!TextUtils.isEmpty(version)) {
                    miuiVersion = Integer.parseInt(version.substring(1));
                }

            } catch (Throwable ignore) {
            }
            return miuiVersion;
        }
    }

    @Override
    public Intent permissionPage(@NonNull Context context) {
        IpChange ipChange = $ipChange;

        Intent intent;
        if (ipChange != null) {
            intent = (Intent) ipChange.ipc$dispatch("permissionPage.(Landroid/content/Context;)Landroid/content/Intent;", new Object[]{this, context});
        } else {
            int version = getMiuiVersion();
            // Covers -1 from getMiuiVersion as well, so non-MIUI devices and unparsable versions
            // get a null intent.
            if (version < 6) {
                intent = null;
            } else {
                switch (version) {
                    case 6:
                    case 7:
                        intent = permissionPageV6(context);
                        break;
                    // Every version from 8 upward falls here, so a newer MIUI such as 12 uses the
                    // V8 editor.
                    default:
                        intent = permissionPageV8(context);
                }
            }
        }
        return intent;
    }

    private Intent permissionPageV6(Context context) {
        IpChange ipChange = $ipChange;
        Intent intent;
        if (ipChange != null) {
            intent = (Intent) ipChange.ipc$dispatch("permissionPageV6.(Landroid/content/Context;)Landroid/content/Intent;", new Object[]{this, context});
        } else {
            intent = new Intent()
                .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
                .putExtra("extra_pkgname", context.getPackageName());
        }
        return intent;
    }

    private Intent permissionPageV8(Context context) {
        IpChange ipChange = $ipChange;
        Intent intent;
        if (ipChange != null) {
            intent = (Intent) ipChange.ipc$dispatch("permissionPageV8.(Landroid/content/Context;)Landroid/content/Intent;", new Object[]{this, context});
        } else {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR")
                .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                .putExtra("extra_pkgname", context.getPackageName());
        }
        return intent;
    }
}
