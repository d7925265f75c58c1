// Stand-in for the remote configuration SDK's entry under its obfuscated name ad: the same
// OrangeConfig, a() being getInstance.
package com.taobao.orange;

import java.util.Map;

public class ad {
    private static final ad INSTANCE = new ad();

    public static ad a() {
        return INSTANCE;
    }

    /** getConfig */
    public String a(String namespace, String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(namespace, key, defaultValue);
    }

    /** registerListener */
    public void a(String[] namespaces, ac listener) {
        OrangeConfig.getInstance().registerListener(namespaces, listener);
    }

    /** getConfigs */
    public Map<String, String> a(String namespace) {
        return OrangeConfig.getInstance().getConfigs(namespace);
    }
}
