// Stand-in for the falcon2 effect engine's global set-up (outside SDK, not served): keeps the context and settings.
package com.vmate.falcon2;

import android.content.Context;

public class AppContextHolder {
    private static Context context;
    private static Falcon2Config config;

    public static void init(Context appContext, Falcon2Config falcon2Config) {
        context = appContext;
        config = falcon2Config;
    }

    public static Context getContext() {
        return context;
    }

    public static Falcon2Config getConfig() {
        return config;
    }
}
