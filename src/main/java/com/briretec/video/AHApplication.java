/*
 * At process start, stores the Application in a static field, initializes the framework, roots the
 * file cache in the external cache directory and binds the LLVO service with no listener.
 */
package com.briretec.video;

import android.app.Application;

import com.briretec.video.framework.component.llvo.service.LLVOServiceConnector;
import com.briretec.video.framework.util.file.FileCacheUtils;
import com.briretec.video.framework.util.common.FrameworkInit;

/**
 * 这里采取外置的方式，主动调用初始化框架方法
 */

public class AHApplication extends Application {

    private static AHApplication sInstance;

    public static AHApplication getsInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        FrameworkInit.init(this);
        // getExternalCacheDir can return null when external storage is unavailable, and in that
        // case the cache root is left unchanged.
        if (getExternalCacheDir() != null) {
            FileCacheUtils.setCacheRoot(getExternalCacheDir().getAbsolutePath());
        }
        LLVOServiceConnector.getInstance().bindService(this, null);
    }
}
