/*
 * Startup hook whose only work is initialising AhLocation, and only in the app's main process;
 * other processes skip it.
 */
package com.taobao.selvodor;

import android.app.Application;

import com.briretec.client.process.ProcessUtils;
import com.briretec.location.AhLocation;

public class LibraryInitializer {
    public static void init(Application app) {
        initModules(app);
    }

    private static void initModules(Application app) {
        if (ProcessUtils.isMainProcess(app)) {
            AhLocation.init3(app);
        }
    }
}
