package com.alibaba.android.dingtalk.permission.compat.core.feature;

/**
 * Keys are the ones built in PermissionGate, such as "permission_check_enabled".
 */
public interface FeatureProvider {

    /**
     * Reads a switch value.
     *
     * @param feature      switch key
     * @param defaultValue value used when the switch is unknown
     * @return whether the switch is open
     */
    boolean isOpen(String feature, boolean defaultValue);

}
