/*
 * Names the three permissions that PermissionChecker2 reads through canWriteSettings,
 * canDrawOverlays and canRequestPackageInstalls rather than through its runtime check.
 */
package com.alibaba.android.dingtalk.permission.compat.permissions;

import java.util.HashSet;
import java.util.Set;

//特殊权限集合
public class SpecialPermissions {

    public static final Set<String> specialPermissions = new HashSet<>();

    static {
        specialPermissions.add("android.permission.WRITE_SETTINGS");
        specialPermissions.add("android.permission.SYSTEM_ALERT_WINDOW");
        specialPermissions.add("android.permission.REQUEST_INSTALL_PACKAGES");
    }

}
