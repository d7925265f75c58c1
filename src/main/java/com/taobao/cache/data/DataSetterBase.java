/*
 * Gives every setter subclass the SettingsStore singleton through an instance initializer.
 */
package com.taobao.cache.data;

import com.taobao.cache.dispatch.SettingsStore;

abstract class DataSetterBase {
    protected final SettingsStore store;

    {
        store = SettingsStore.getInstance();
    }
}
