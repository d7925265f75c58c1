/*
 * Integer and boolean config lookups, each given a default; DEFAULT returns that default.
 */
package com.taobao.lifecycle;

public interface ConfigStore {
    public static final ConfigStore DEFAULT = new DefaultConfigStore();

    int getInt(String key, int defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

}
