// Stand-in for the security store's read-only entries (the app keys shipped with the app). The
// keys are read from the app's asset security/appkeys.properties, one "index=key" line each.
package com.taobao.securityjni;

import android.content.Context;

import com.taobao.securityjni.tools.DataContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class StaticDataStore {
    private static Properties keys;
    private final Context context;

    public StaticDataStore(Context context) {
        this.context = context;
    }

    /** The app key stored under the index, or null when there is none. */
    public String getAppKey(DataContext dataContext) {
        return load(context).getProperty(String.valueOf(dataContext.index));
    }

    /** An extra entry of the store (by name, from the same file), or null when there is none. */
    public String getExtraData(String key) {
        return load(context).getProperty(key);
    }

    private static synchronized Properties load(Context context) {
        if (keys == null) {
            keys = new Properties();
            try (InputStream in = context.getAssets().open("security/appkeys.properties")) {
                keys.load(in);
            } catch (IOException e) {
                // no keys shipped: every lookup answers null
            }
        }
        return keys;
    }
}
