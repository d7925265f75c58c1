package com.briretec.video.framework.util.common;

import android.content.Context;

import com.briretec.video.framework.base.CachePaths;
import com.taobao.diandian.util.LogFacade;

/**
 * Start-up of the video framework: keeps the application context and makes the storage root.
 */
public class FrameworkInit {

    private static Context appContext;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (CachePaths.getCacheRoot().isEmpty()) {
            LogFacade.warn("FrameworkInit", "no storage root");
        }
    }

    public static Context getContext() {
        return appContext;
    }
}
