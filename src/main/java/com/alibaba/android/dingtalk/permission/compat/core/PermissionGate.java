package com.alibaba.android.dingtalk.permission.compat.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.permission.compat.core.feature.FeatureToggle;
import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;

/**
 * All three switches read here default to open, so the check stays on unless a provider explicitly
 * closes one of them.
 */
public class PermissionGate {

    /**
     * 是否启用权限检查
     * Whether to enable permission check
     *
     * @param context    context
     * @param permission permission to check
     * @return isEnabled
     */
    public static boolean isCheckEnabled(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        // 总开关是否打开
        // Whether the master switch is on
        if (!FeatureToggle.isFeatureOpen("permission_check_enabled")) {
            return false;
        }

        // 按厂商的开关
        // Switch per manufacturer.
        boolean isBrandEnabled = FeatureToggle.isFeatureOpen(permission + "_v2_" + Build.getMANUFACTURER());
        // The brand key uses "_v2_" and the SDK key uses "-v2-"; for example, permission P on SDK
        // 30 reads "P-v2-30". All three switches must be open.
        if (!isBrandEnabled) {
            return false;
        }

        // 按系统版本的开关
        // Switch per SDK level.
        return FeatureToggle.isFeatureOpen(permission + "-v2-" + android.os.Build.VERSION.SDK_INT);
    }
}
