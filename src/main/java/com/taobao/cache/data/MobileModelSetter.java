/*
 * Writes a string under the key mobileModel into the shared SettingsStore; a null model is dropped
 * by the store.
 */
package com.taobao.cache.data;

public class MobileModelSetter extends DataSetterBase {
    public void setMobileModel(String model) {
        store.putString("mobileModel", model);
    }

}
