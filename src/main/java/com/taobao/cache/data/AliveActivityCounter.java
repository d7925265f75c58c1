/*
 * Writes an int under the key aliveActivityCount into the shared SettingsStore singleton.
 */
package com.taobao.cache.data;

public class AliveActivityCounter extends DataSetterBase {
    public void setAliveActivityCount(int count) {
        store.putInt("aliveActivityCount", count);
    }
}
