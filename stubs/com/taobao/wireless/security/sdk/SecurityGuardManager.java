// Stand-in for the older security guard SDK's entry. There is no native guard here: initialising
// only marks it ready.
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {
    private static final Initializer INITIALIZER = new Initializer();
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    /** The static data store: there is no security image here, so it holds no extra data. */
    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return key -> null;
    }

    public static Initializer getInitializer() {
        return INITIALIZER;
    }

    public static class Initializer {
        private volatile boolean initialized;

        public int initialize(Context context) {
            initialized = true;
            return 0;
        }

        public boolean isInitialized() {
            return initialized;
        }
    }
}
