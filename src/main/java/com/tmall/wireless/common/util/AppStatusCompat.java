/*
 * Deprecated forwarding shim: both static methods pass the context straight to ProcessUtils and
 * return its answer unchanged, so callers can switch to ProcessUtils with no change in behaviour.
 */
package com.tmall.wireless.common.util;

import android.content.Context;

import com.briretec.client.process.ProcessUtils;

/**
 * <b>请不要使用这个类</b>
 * <br>请改用ProcessUtils的方法
 * @deprecated
 */
@Deprecated
public final class AppStatusCompat {

    /**
     * @see ProcessUtils#getProcessName(Context)
     * */
    @Deprecated
    public static String getProcessName(Context context) {
        return ProcessUtils.getProcessName(context);
    }

    /**
     * @see ProcessUtils#isMainProcess(Context)
     * */
    @Deprecated
    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }
}
