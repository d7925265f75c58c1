package com.briretec.client.config;

import com.briretec.client.security.white.WhiteListConfigManager;
import com.taobao.orange.OrangeConfig;
import com.taobao.selvodor.utils.OrangeConfigCenter;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Remote config namespaces for a test: pushed as the config service would push them, and taken
 * away again afterwards (with what the app keeps of them), so later tests see the local defaults.
 */
public final class RemoteConfigs {

    private RemoteConfigs() {
    }

    public static void push(String namespace, Map<String, String> values) {
        forgetCached(namespace);
        OrangeConfig.getInstance().update(namespace, values);
    }

    public static void remove(String... namespaces) {
        Map<String, ?> pushed = ReflectionHelpers.getField(OrangeConfig.getInstance(), "namespaces");
        for (String namespace : namespaces) {
            pushed.remove(namespace);
            forgetCached(namespace);
        }
        ReflectionHelpers.setField(WhiteListConfigManager.getInstance(), "whiteList", null);
    }

    private static void forgetCached(String namespace) {
        Map<String, ?> cache = ReflectionHelpers.getField(OrangeConfigCenter.getInstance(), "orangeConfigCache");
        cache.remove(namespace);
    }
}
