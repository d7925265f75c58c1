// Stand-in for the security store's writable entries, kept in the app's private preferences.
package com.taobao.securityjni;

import android.content.Context;

public class DynamicDataStore {
    private final Context context;

    public DynamicDataStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void putString(String key, String value) {
        context.getSharedPreferences("security_dynamic_store", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return context.getSharedPreferences("security_dynamic_store", Context.MODE_PRIVATE).getString(key, null);
    }
}
