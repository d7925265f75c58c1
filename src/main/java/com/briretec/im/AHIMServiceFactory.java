/*
 * Lazily creates one NoticeBridge as the shared AHIMSyncListener. The method is synchronized so
 * concurrent callers get the same instance.
 */
package com.briretec.im;

import com.briretec.im.dc.NoticeBridge;

/**
 * 服务工厂
 */
public class AHIMServiceFactory {

    private static AHIMSyncListener handler;

    public static synchronized AHIMSyncListener getHandler() {
        if (handler == null) {
            handler = new NoticeBridge();
        }
        return handler;
    }

}
