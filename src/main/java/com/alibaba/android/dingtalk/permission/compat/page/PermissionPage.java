package com.alibaba.android.dingtalk.permission.compat.page;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

/**
 * 权限管理页面{@link Intent}提供
 *
 * @hide
 */
public interface PermissionPage {

    /**
     * 获取到系统权限设置页面Intent
     *
     * @param context Context
     * @return 页面Intent
     */
    Intent permissionPage(@NonNull Context context);
}
