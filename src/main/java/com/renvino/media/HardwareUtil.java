package com.renvino.media;

import android.os.Build;

public class HardwareUtil {

    /**
     * whether the device SDK level is at most the given version
     */
    public static boolean isVerLessThan(int ver) {
        // Inclusive: on SDK 28, isVerLessThan(28) returns true.
        return Build.VERSION.SDK_INT <= ver;
    }
}
