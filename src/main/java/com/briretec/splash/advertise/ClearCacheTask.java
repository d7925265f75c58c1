/*
 * Background job that recursively deletes the manager's data directory when it exists.
 * SplashManager.clearOldCache schedules it after a fetch reports ads open but returns no info.
 */
package com.briretec.splash.advertise;

import java.io.File;

class ClearCacheTask implements Runnable {

    final SplashManager manager;

    ClearCacheTask(SplashManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        File cacheDir = manager.getDataDir();
        if (cacheDir != null && cacheDir.exists()) {
            com.briretec.splash.advertise.core.FileUtils2.deleteRecursively(cacheDir);
        }
    }

}
