// Stand-in for the security guard SDK's entry. There is no native guard here: initialising only
// marks it ready.
package com.alibaba.wireless.security.open;

import android.content.Context;

public class SecurityGuardManager {
    private static final Initializer INITIALIZER = new Initializer();

    public static Initializer getInitializer() {
        return INITIALIZER;
    }

    public static class Initializer {
        private volatile boolean initialized;

        public int initialize(Context context) throws SecException {
            if (context == null) {
                throw new SecException("no context", 101);
            }
            initialized = true;
            return 0;
        }

        public boolean isInitialized() {
            return initialized;
        }
    }
}
