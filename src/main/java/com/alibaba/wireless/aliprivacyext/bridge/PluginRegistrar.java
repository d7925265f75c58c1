package com.alibaba.wireless.aliprivacyext.bridge;

/**
 * Makes the privacy manager reachable from pages: the hybrid (web) plugin and the Weex module.
 */
public class PluginRegistrar {

    public static void register() {
        HybridPrivacyPlugin.register();
        WeexPrivacyModule.register();
    }
}
