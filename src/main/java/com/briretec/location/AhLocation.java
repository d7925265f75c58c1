package com.briretec.location;

import android.app.Application;

/**
 * Entry of the location module: init3 is called once at launch in the main process and keeps the
 * application for the location clients.
 */
public class AhLocation {
    private static volatile boolean initRequested;

    public static void init3(Application app) {
        initRequested = true;
        GdLocation.appContext = app.getApplicationContext();
    }

    /**
     * True once init3 has been asked for, so later code may expect a context.
     */
    public static boolean isInitRequested() {
        return initRequested;
    }
}
