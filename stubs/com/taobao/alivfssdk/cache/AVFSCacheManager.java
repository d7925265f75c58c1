// Stand-in for the file-cache SDK's cache manager: one ModuleCache per module name, kept on disk
// under the app's files directory ("avfs/<module>").
package com.taobao.alivfssdk.cache;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AVFSCacheManager {
    private static final AVFSCacheManager INSTANCE = new AVFSCacheManager();
    private final Map<String, ModuleCache> modules = new HashMap<>();

    public static AVFSCacheManager getInstance() {
        return INSTANCE;
    }

    /** Returns null while no application is running (no place to keep the files). */
    public synchronized ModuleCache cacheForModule(String moduleName) {
        if (moduleName == null || moduleName.length() == 0) {
            return null;
        }
        ModuleCache cache = modules.get(moduleName);
        if (cache == null) {
            Context context = currentApplication();
            if (context == null) {
                return null;
            }
            File dir = new File(new File(context.getFilesDir(), "avfs"), moduleName);
            dir.mkdirs();
            cache = new ModuleCache(dir);
            modules.put(moduleName, cache);
        }
        return cache;
    }

    static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
