// Stand-in for the ARouter page router: entry point; build(path) starts a navigation.
package com.alibaba.android.arouter.launcher;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;

public class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    static volatile boolean debuggable;
    static volatile boolean logging;

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        LogisticsCenter.init(application);
    }

    public static void openDebug() {
        debuggable = true;
    }

    public static void openLog() {
        logging = true;
    }

    public Postcard build(String path) {
        // ARouter throws its HandlerException for an empty path, not IllegalArgumentException.
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("ARouter path is empty");
        }
        return new Postcard(path);
    }
}
