/*
 * Opens a system settings screen where the user can grant a permission. It tries, in turn, a
 * dedicated screen for a few special permissions, a manufacturer-specific permission page and the
 * standard app-details page, and shows a toast when none of them can be started. The vendor page
 * is chosen once, at class load, from Build.MANUFACTURER. Each step reports success as whether its
 * startActivity call returned without throwing, and a false result moves on to the next step.
 */
package com.alibaba.android.dingtalk.permission.compat.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.dingtalk.permission.compat.page.vendor.HuaweiPermissionPage;
import com.alibaba.android.dingtalk.permission.compat.page.vendor.MeizuPermissionPage;
import com.alibaba.android.dingtalk.permission.compat.page.vendor.OppoPermissionPage;
import com.alibaba.android.dingtalk.permission.compat.page.vendor.XiaomiPermissionPage;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 系统权限设置页面管理器
 *
 * @hide
 */
public class PermissionPageManager {
    /**
     * When set, every static method forwards to it through ipc$dispatch, passing only its
     * arguments since there is no instance.
     */
    public static transient IpChange $ipChange;
    /**
     * Fallback used when the vendor page is absent or fails to start.
     */
    private static PermissionPage sDefaultPage = new DefaultPermissionPage();
    private static PermissionPage sVendorPage;

    static {
        // String.valueOf turns a null MANUFACTURER into "null", and the match is exact and
        // case-sensitive, so any other value, including "xiaomi", leaves sVendorPage null.
        switch (String.valueOf(Build.MANUFACTURER)) {
            case "Xiaomi":
                sVendorPage = new XiaomiPermissionPage();
                break;
            case "Meizu":
                sVendorPage = new MeizuPermissionPage();
                break;
            case "Huawei":
                sVendorPage = new HuaweiPermissionPage();
                break;
            case "OPPO":
                sVendorPage = new OppoPermissionPage();
                break;
        }
    }

    /**
     * 跳转到系统权限设置页面
     *
     * @param context    Context
     * @param permission 权限类型
     */
    public static boolean gotoPermissionPage(Context context, String permission) {
        IpChange ipc = $ipChange;
        boolean ret;

        if (ipc != null) {
            ret = (Boolean) ipc.ipc$dispatch("gotoPermissionPage.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, permission});
        } else if (context == null) {
            ret = false;
        } else {
            ret = gotoSpecialPermissionPage(context, permission);

            // For example, "android.permission.CAMERA" matches no special case, so it goes
            // straight to the vendor page and then the default page.
            if (!ret) {
                ret = gotoCommonPermissionPage(context);
            }

            if (!ret) {
                Toast.makeText(context, R.string.dt_permission_goto_settings_failed, Toast.LENGTH_SHORT).show();
            }

            TraceUtils.trace("gotoPermissionPage, result=" + ret);
        }

        return ret;
    }

    /**
     * 跳转到某个系统特殊权限设置页面
     *
     * @param permission 权限类型
     * @return 是否存在该权限页面
     */
    private static boolean gotoSpecialPermissionPage(Context context, String permission) {
        IpChange ipc = $ipChange;

        if (ipc != null) {
            return (boolean) ipc.ipc$dispatch("gotoSpecialPermissionPage.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, permission});
        } else if (TextUtils.isEmpty(permission)) {
            return false;
        }

        boolean ret = false;
        // Each case stays false below its minimum API level (M for the first two, O for unknown
        // sources), which lets the caller fall back to the common page.
        switch (permission) {
            case "android.permission.SYSTEM_ALERT_WINDOW":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                    ret = startActivity(context, intent);
                }
                break;
            case "android.permission.WRITE_SETTINGS":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                    ret = startActivity(context, intent);
                }
                break;
            case "android.permission.REQUEST_INSTALL_PACKAGES":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
                    ret = startActivity(context, intent);
                }
                break;
        }

        return ret;
    }

    /**
     * 跳转到通用权限设置页面
     *
     * @param context Context
     * @return 是否成功找到权限页面
     */
    private static boolean gotoCommonPermissionPage(Context context) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (boolean) ipc.ipc$dispatch("gotoCommonPermissionPage.(Landroid/content/Context;)Z", new Object[]{context});
        }

        // The vendor page is tried first; if it is missing or startActivity fails, the default
        // details page is tried.
        boolean ret = false;
        if (sVendorPage != null) {
            Intent intent = sVendorPage.permissionPage(context);
            ret = startActivity(context, intent);
        }

        if (!ret) {
            Intent intent = sDefaultPage.permissionPage(context);
            ret = startActivity(context, intent);
        }

        return ret;
    }

    private static boolean startActivity(Context ctx, Intent intent) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            return (boolean) ipc.ipc$dispatch("startActivity.(Landroid/content/Context;Landroid/content/Intent;)Z", new Object[]{ctx, intent});
        }

        // Success means only that startActivity did not throw, for example no
        // ActivityNotFoundException; it does not confirm that the screen handles the permission.
        boolean ret = true;
        try {
            // A null intent is routed into the catch, so it reports false like any other failure.
            if (intent == null) {
                throw new NullPointerException();
            }

            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen; CLEAR_TOP
            // clears the activities above an existing instance of the target in its task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ctx.startActivity(intent);
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }
}
