// Stand-in for the PHA container's entry (obfuscated core.n): a(application, config, listener)
// sets the container up once; d() says whether it is.
package com.taobao.pha.core;

import android.app.Application;

public class n {
    private static volatile boolean sInitialized;
    private static Application sApplication;
    private static j_2 sConfig;
    private static f_2 sListener;

    public static synchronized void a(Application application, j_2 config, f_2 listener) {
        if (sInitialized) {
            return;
        }
        sApplication = application;
        sConfig = config;
        sListener = listener;
        sInitialized = true;
    }

    public static boolean d() {
        return sInitialized;
    }

    public static j_2 config() {
        return sConfig;
    }

    public static f_2 listener() {
        return sListener;
    }

    public static Application application() {
        return sApplication;
    }
}
