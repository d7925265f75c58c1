/*
 * Waits until the message queue of the thread that received a load result goes idle. It then calls
 * UpgradePatchRetry.onPatchRetryLoad and sends load event 544 when that returns true.
 */
package com.uc.tinker.upgrade.listener;

import android.os.MessageQueue;

/**
 * @desc {@link MessageQueue.IdleHandler} 实现类。
 */
class LoadIdleHandler implements MessageQueue.IdleHandler {
    final LoadReporterWrapper reporter;

    LoadIdleHandler(LoadReporterWrapper reporter) {
        this.reporter = reporter;
    }

    @Override
    public boolean queueIdle() {
        if (com.tencent.tinker.lib.util.UpgradePatchRetry.getInstance(this.reporter.getContext()).onPatchRetryLoad()) {
            EventReporter.reportLoad(544);
        }
        // run once only
        return false;
    }
}
