/*
 * Decides whether patch toasts are shown by caching an effective-mode string that is also stored
 * in the default prefs; toastIfScanMode shows its message only when that value is "scan".
 */
package com.uc.tinker.upgrade.util;

import android.os.Handler;
import android.os.Looper;

public class ScanToastHelper {
    /**
     * Stays null until it is set or first read; isScanMode then loads it once from prefs, where a
     * missing entry becomes "" and does not count as scan mode.
     */
    private static String effectiveMode;

    public static void setEffectiveMode(String mode) {
        SharedPrefsUtil.putDefault("tinkerpatch_effective_from", mode);
        effectiveMode = mode;
    }

    public static void toastIfScanMode(String msg) {
        if (isScanMode()) {
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(msg));
        }
    }

    /** Shows the message whatever the mode, posted to the main looper. */
    public static void showToast(String msg) {
        new Handler(Looper.getMainLooper()).post(new ToastRunnable(msg));
    }

    public static boolean isScanMode() {
        if (effectiveMode == null) {
            effectiveMode = SharedPrefsUtil.getDefault("tinkerpatch_effective_from", "");
        }
        return "scan".equals(effectiveMode);
    }
}
