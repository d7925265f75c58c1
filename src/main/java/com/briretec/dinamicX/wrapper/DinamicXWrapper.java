/*
 * Public singleton entry point whose init forwards the Application to DinamicXInitializer, which
 * registers the network and fragment implementations.
 */
package com.briretec.dinamicX.wrapper;

import android.app.Application;

public class DinamicXWrapper {

    /**
     * 单例方法
     */
    public static DinamicXWrapper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 单例类
     */
    private static class InstanceHolder {
        static final DinamicXWrapper INSTANCE = new DinamicXWrapper();
    }

    public void init(Application application) {
        DinamicXInitializer.getInstance().init(application);
    }
}
