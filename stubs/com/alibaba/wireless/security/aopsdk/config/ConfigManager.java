// Stand-in for the security SDK's call-site hook (AOP) configuration. No hook policy is
// delivered here, so the hooks are off and the replaced call sites call the platform directly.
package com.alibaba.wireless.security.aopsdk.config;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile boolean enabled;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
