/*
 * Answers feature-switch queries by asking the PermissionInterface held by DingtalkManager, and
 * falls back to a default when that interface is absent or throws. The one-argument form uses true
 * as its default.
 */
package com.alibaba.android.dingtalk.permission.compat.util.rimet;

import com.android.alibaba.ip.runtime.IpChange;

public class FeatureUtils {
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Keys passed to isFeatureOpen.
     */
    public static final String FEATURE_PERMISSION_CHECK_ENABLED = "permission_check_enabled";
    public static final String FEATURE_NECESSARY_PERMISSION_CHECK_ENABLED = "necessary_permission_check_enabled";
    public static final String FEATURE_PERMISSION_FLOW_CONTROL_ENABLED = "permission_flow_control_enabled";

    public static boolean isFeatureOpen(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isFeatureOpen.(Ljava/lang/String;)Z", new Object[]{key})).booleanValue();
        }
        return isFeatureOpen(key, true);
    }

    /**
     * The default comes back unchanged when the interface is null. Any Throwable from the lookup
     * is traced and the default is returned, so no exception escapes. For example,
     * isFeatureOpen(FEATURE_PERMISSION_CHECK_ENABLED) with no interface returns true.
     */
    public static boolean isFeatureOpen(String key, boolean defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isFeatureOpen.(Ljava/lang/String;Z)Z", new Object[]{key, new Boolean(defaultValue)})).booleanValue();
        }
        try {
            PermissionInterface pf = DingtalkManager.getInstance().getPermissionInterface();
            if (pf != null) {
                defaultValue = pf.isFeatureOpen(key, defaultValue);
            }
        } catch (Throwable t) {
            TraceUtils.trace("isFeatureOpen failed, error=" + t.getMessage());
        }
        return defaultValue;
    }
}
