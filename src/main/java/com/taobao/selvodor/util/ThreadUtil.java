/*
 * Provides one lazily created Handler bound to the main Looper, for posting work onto the main
 * thread.
 */
package com.taobao.selvodor.util;

import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 线程辅助类
 */
public class ThreadUtil {

    private static Handler mainHandler;

    public static transient IpChange $ipChange;
    /**
     * 获取MainHandler
     * @return
     */
    public static Handler getMainHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Handler) ipChange.ipc$dispatch("getMainHandler.()Landroid/os/Handler;", new Object[0]);
        }

        // Made on first call and reused afterwards; any instance targets the main Looper, so
        // posting behaves the same whichever one a caller gets.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
