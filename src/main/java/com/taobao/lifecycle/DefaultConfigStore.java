/*
 * Config store that ignores the key and returns the caller's default; LifecycleManager uses it
 * while no bridge is set.
 */
package com.taobao.lifecycle;

final class DefaultConfigStore implements ConfigStore {
    @Override
    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }
}
