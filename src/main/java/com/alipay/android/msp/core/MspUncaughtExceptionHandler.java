/*
 * Handles uncaught exceptions for a payment session. It logs the throwable, puts the main thread's
 * handler back to the saved one, tears down the wallet session, then hands the exception on to the
 * saved handler.
 */
package com.alipay.android.msp.core;

import android.os.Looper;

import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

public class MspUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Static, so each new instance overwrites the saved handler for every instance.
     */
    private static Thread.UncaughtExceptionHandler defaultExpHandler = null;
    private int mBizId;

    public MspUncaughtExceptionHandler(int bizId, Thread.UncaughtExceptionHandler def) {
        this.mBizId = bizId;
        defaultExpHandler = def;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable ex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("uncaughtException.(Ljava/lang/Thread;Ljava/lang/Throwable;)V", new Object[]{this, thread, ex});
            return;
        }
        LogUtil.printExceptionStackTrace(ex);
        // Restoring the handler first means a second crash on the main thread goes to the saved
        // handler, not back here.
        Looper.getMainLooper().getThread().setUncaughtExceptionHandler(defaultExpHandler);
        PhoneCashierMspEngine.getMspWallet().destroyMsp();
        // The identity check stops endless recursion if this handler was itself saved as the
        // default.
        if (defaultExpHandler != null && defaultExpHandler != this) {
            defaultExpHandler.uncaughtException(thread, ex);
        }
    }
}
