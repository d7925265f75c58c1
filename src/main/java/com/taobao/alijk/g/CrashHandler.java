package com.taobao.alijk.g;

import android.app.Application;
import android.util.Log;

import com.taobao.selvodor.utils.UserLogger;

/**
 * Reports a crash the user chose to send from the crash page: the throwable and its stack are
 * written to the user log, which the log upload sends on.
 */
public class CrashHandler {
    private static CrashHandler instance;
    private final Application application;

    private CrashHandler(Application application) {
        this.application = application;
    }

    public static synchronized CrashHandler getInstance(Application application) {
        if (instance == null) {
            instance = new CrashHandler(application);
        }
        return instance;
    }

    /**
     * A null throwable (the page was opened without one) reports nothing.
     */
    public void handleCrash(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        UserLogger.writeLog("crash: " + Log.getStackTraceString(throwable));
    }
}
