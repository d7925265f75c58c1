// Stand-in for the card engine's process-wide initialisation: keeps the application and the
// settings every engine created afterwards starts from.
package com.taobao.android.dinamicx;

import android.content.Context;

public class e_2 {
    static volatile Context application;
    static volatile com.taobao.android.dinamicx.v.a_2 globalConfig = new com.taobao.android.dinamicx.v.a_2();
    static volatile boolean initialized;

    public static synchronized void a(Context context, com.taobao.android.dinamicx.v.a_2 config, boolean async) {
        if (context != null) {
            application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (config != null) {
            globalConfig = config;
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
