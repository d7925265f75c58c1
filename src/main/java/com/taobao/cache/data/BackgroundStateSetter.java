/*
 * Writes two boolean flags, isInBackground and isFullInBackground, into the shared SettingsStore
 * singleton; each call overwrites the earlier value.
 */
package com.taobao.cache.data;

public class BackgroundStateSetter extends DataSetterBase {
    public void setInBackground(boolean inBack) {
        store.putBoolean("isInBackground", inBack);
    }

    public void setFullInBackground(boolean fullInBack) {
        store.putBoolean("isFullInBackground", fullInBack);
    }
}
