/*
 * Single instance is created lazily by a nested holder class; the private constructor blocks other
 * creation, and the atomic flag starts false.
 */
package com.alibaba.motu.crashreportadapterLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdapterLoader {
    AtomicBoolean enabling = new AtomicBoolean(false);
    private AdapterLoader() {

    }

    private static class SingletonHolder {
        private static final AdapterLoader instance = new AdapterLoader();
    }

}
