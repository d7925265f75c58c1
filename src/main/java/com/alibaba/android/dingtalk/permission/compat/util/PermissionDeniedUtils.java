/*
 * Shows a toast telling the user which permissions were denied. It builds a text for the
 * permission array with Permissions.message and puts it into the dt_permission_denied_message
 * string resource. A null context or a null or empty array makes the call do nothing. A set static
 * $ipChange hook receives the call through ipc$dispatch instead.
 */
package com.alibaba.android.dingtalk.permission.compat.util;

import android.content.Context;

import com.alibaba.android.dingtalk.permission.compat.constant.Permissions;
import com.alibaba.android.dingtalk.permission.compat.util.common.ToastUtils;
import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;

public class PermissionDeniedUtils {

    public static transient IpChange $ipChange;

    public static void showToast(Context context, String[] permissions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showToast.(Landroid/content/Context;[Ljava/lang/String;)V", new Object[]{context, permissions});
        } else if (null != context && null != permissions && permissions.length > 0) {
            String message = Permissions.message(context, permissions);
            String tip = context.getString(R.string.dt_permission_denied_message, message);
            ToastUtils.show(context, tip);
        }
    }
}
