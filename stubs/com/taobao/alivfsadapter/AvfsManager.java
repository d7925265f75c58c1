// Stand-in for the file-storage SDK (named caches on disk): the caches live under the app's
// files directory, "avfs/<module>".
package com.taobao.alivfsadapter;

import android.content.Context;

import java.io.File;

public class AvfsManager {
    private static final AvfsManager INSTANCE = new AvfsManager();
    private volatile File root;
    private volatile AvfsDefaultConfig config;

    public static AvfsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, Object monitor, AvfsDefaultConfig config) {
        this.config = config;
        root = new File(context.getFilesDir(), "avfs");
        root.mkdirs();
    }

    public File getCacheDir(String module) {
        File dir = new File(root, module);
        dir.mkdirs();
        return dir;
    }
}
