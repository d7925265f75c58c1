/*
 * Lazily created singleton that stores the debug flag and tag from the first non-null EngineConfig
 * it receives and passes a new AHDXImageServiceImp to h.a. AlihDinamicXManager.init calls it
 * during setup, and isEnabled and getAppKey then return the stored values.
 */
package com.briretec.dinamicX;

import android.app.Application;

import com.briretec.dinamicX.service.AHDXImageServiceImp;
import com.taobao.android.h;

public class ImageServiceManager {
    private static class ImageServiceManagerHolder {
        static final ImageServiceManager INSTANCE = new ImageServiceManager();
    }

    public static ImageServiceManager getInstance() {
        return ImageServiceManagerHolder.INSTANCE;
    }

    private boolean enabled = false;
    private String appKey;
    private boolean initialized = false;

    public synchronized void init(Application application, EngineConfig config) {
        // A null config returns without setting initialized, so a later call with a real config
        // can still run. Only a full pass sets the flag; enabled mirrors config.debug and appKey
        // takes config.tag.
        if (initialized) {
            return;
        }

        if (config == null) {
            return;
        }
        enabled = config.debug;
        appKey = config.tag;

        h.a(new AHDXImageServiceImp());
        initialized = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAppKey() {
        return appKey;
    }
}
