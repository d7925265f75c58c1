/*
 * Singleton log sink for LogFactory.ILogPrinter: every message is recorded through LogUtil.record
 * at level 2, and two function names trigger extra work. "VerifyLog" also stores desc as the vid
 * field in StatisticManager and records the message again at level 15. "birdnestexcetion" adds an
 * error entry to the current business's StatisticManager and to StatisticCollector's global agent.
 * Throwables are only printed through LogUtil.
 */
package com.alipay.android.msp.ui.birdnest.render.ext;

import android.text.TextUtils;

import com.alipay.android.app.safepaylog.api.LogFactory;
import com.alipay.android.app.safepaylogv2.api.StatisticCollector;
import com.alipay.android.msp.framework.statistics.StatisticManager;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

public class LogPrinter implements LogFactory.ILogPrinter {
    public static transient IpChange $ipChange;

    private static LogPrinter mPrinter;

    private LogPrinter() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; no
     * lock is taken.
     */
    public static LogPrinter getInstance() {
        // When $ipChange is set, each method here passes its name, signature and arguments to
        // ipc$dispatch and returns that result instead of running its own body.
        IpChange change = LogPrinter.$ipChange;
        if (change != null) {
            return (LogPrinter) change.ipc$dispatch("getInstance.()Lcom/alipay/android/msp/ui/birdnest/render/ext/LogPrinter;", new Object[0]);
        }
        if (mPrinter == null) {
            mPrinter = new LogPrinter();
        }
        return mPrinter;
    }

    @Override // com.alipay.android.app.safepaylog.api.LogFactory.ILogPrinter
    public void print(String funcName, String desc) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("print.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, funcName, desc});
            return;
        }
        LogUtil.record(2, funcName, desc);
        if (TextUtils.equals(funcName, "VerifyLog")) {
            StatisticManager.putVidField(desc);
            LogUtil.record(15, "logprint", funcName, desc);
        }
        if (TextUtils.equals(funcName, "birdnestexcetion")) {
            // getInstance may return null for the current biz id; the per-business error is then
            // skipped, but the global collector below still receives the error.
            StatisticManager instance = StatisticManager.getInstance(StatisticManager.getCurrentBizId());
            if (instance != null) {
                instance.putFieldError("ex", "birdnestexcetion", "birdnestexcetion");
            }
            StatisticCollector.addError(StatisticCollector.GLOBAL_AGENT, "ex", "birdnestexcetion", "birdnestexcetion");
        }
    }

    @Override // com.alipay.android.app.safepaylog.api.LogFactory.ILogPrinter
    public void print(Throwable e) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("print.(Ljava/lang/Throwable;)V", new Object[]{this, e});
        } else {
            LogUtil.printExceptionStackTrace(e);
        }
    }
}
