/*
 * Lazily created singleton for the whole process, holding the FeatureProvider that FeatureToggle
 * and PermissionLog read. Double-checked locking on the volatile field creates it only once.
 */
package com.alibaba.android.dingtalk.permission.compat.core.feature;

public class FeatureManager {

    private volatile static FeatureManager instance;

    private FeatureProvider featureSwitch;

    public static FeatureManager getInstance() {
        if (instance == null) {
            synchronized (FeatureManager.class) {
                if (instance == null) {
                    instance = new FeatureManager();
                }
            }
        }
        return instance;
    }

    public FeatureProvider getFeatureSwitch() {
        return featureSwitch;
    }

}
