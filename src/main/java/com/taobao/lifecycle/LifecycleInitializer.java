/*
 * Installs the AppLifecycleManager singleton as the bridge, which replays every listener queued
 * before that.
 */
package com.taobao.lifecycle;

import com.taobao.cache.dispatch.AppLifecycleManager;

public class LifecycleInitializer {
    public static void initialize() {
        LifecycleManager.setBridge(AppLifecycleManager.getInstance());
    }
}
