/*
 * Holds one process-wide Context that setAppContext stores and getAppContext returns, which is
 * null until it is set.
 */
package com.briretec.dinamicX.util;

import android.content.Context;

import androidx.annotation.NonNull;

public class ContextUtils2 {
    private static Context sAppContext;

    public static void setAppContext(@NonNull Context context) {
        // A second call only logs a notice and then replaces the stored context.
        if (sAppContext != null) {
            DxLogger.info("UtilsContext", "sAppContext has been initialized!");
        }
        sAppContext = context;
    }

    public static Context getAppContext() {
        return sAppContext;
    }
}
