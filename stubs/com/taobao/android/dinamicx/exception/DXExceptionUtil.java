// Stand-in for the card engine's exception helper: writes the stack trace to the log.
package com.taobao.android.dinamicx.exception;

import android.util.Log;

public class DXExceptionUtil {
    public static void printStack(Throwable throwable) {
        Log.w("DinamicX", "exception", throwable);
    }
}
