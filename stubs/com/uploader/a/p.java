// Stand-in for the file uploader's global settings (obfuscated name p): the app context, the app
// key for each environment (0 online, 1 pre, 2 daily) and the environment/log/statistics
// dependencies.
package com.uploader.a;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class p {
    private static volatile Context context;
    private static final Map<Integer, String> APP_KEYS = new ConcurrentHashMap<>();
    private static volatile com.uploader.b.a_2 dependency;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void a(int environment, String appKey) {
        if (appKey != null) {
            APP_KEYS.put(environment, appKey);
        }
    }

    public static void a(com.uploader.b.a_2 uploaderDependency) {
        dependency = uploaderDependency;
    }
}
