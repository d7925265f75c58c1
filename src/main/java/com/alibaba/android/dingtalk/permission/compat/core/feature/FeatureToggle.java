package com.alibaba.android.dingtalk.permission.compat.core.feature;

/**
 * Switch tool class.
 */
public class FeatureToggle {

    /**
     * Whether the switch is open.
     * Open by default when no provider is set or reading fails.
     *
     * @param switchKey switch key
     * @return whether the switch is open
     */
    public static boolean isFeatureOpen(String switchKey) {
        return isFeatureOpen(switchKey, true);
    }

    /**
     * Provider exceptions are caught and logged, so a failing provider yields defaultValue instead
     * of propagating.
     */
    public static boolean isFeatureOpen(String switchKey, boolean defaultValue) {
        try {
            FeatureProvider featureSwitch = FeatureManager.getInstance().getFeatureSwitch();
            if (featureSwitch != null) {
                return featureSwitch.isOpen(switchKey, defaultValue);
            }
        } catch (Throwable t) {
            PermissionLog.log("isFeatureOpen failed, error=" + t.getMessage());
        }
        return defaultValue;
    }

}
