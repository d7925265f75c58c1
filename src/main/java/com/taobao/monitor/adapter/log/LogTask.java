/*
 * Carries one log call to the background thread, formats it through its LogAdapter, and writes it
 * to TLog under "apm", printing any exception instead of throwing.
 */
package com.taobao.monitor.adapter.log;

import com.taobao.tao.log.TLog;

class LogTask implements Runnable {

    final LogAdapter logger;

    final String message;

    final Object[] args;

    LogTask(LogAdapter logger, String message, Object[] args) {
        this.logger = logger;
        this.message = message;
        this.args = args;
    }

    @Override
    public void run() {
        try {
            TLog.loge("apm", message, logger.formatArgs(args));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
