/*
 * Worker thread that NamedThreadFactory creates; it applies the factory's priority to itself
 * before running its task and logs anything the task throws instead of rethrowing it.
 */
package com.briretec.him.db.operator;

import android.os.Process;

import com.taobao.diandian.util.LogFacade;

class PriorityThread extends Thread {
    final DbExecutor.NamedThreadFactory factory;

    PriorityThread(DbExecutor.NamedThreadFactory namedThreadFactory, Runnable r, String name) {
        super(r, name);
        this.factory = namedThreadFactory;
    }

    @Override
    public void run() {
        try {
            // Set inside run because the one-argument setThreadPriority changes the calling
            // thread, and in the constructor it would change the creator's thread instead. A
            // failure leaves the inherited priority in place.
            Process.setThreadPriority(this.factory.priority);
        } catch (Throwable throwable) {
            LogFacade.error("IMDBOperator", "[run]Thread set thread priority error ---" + throwable);
        }

        try {
            // A thrown error ends the thread after logging instead of reaching the
            // uncaught-exception handler.
            super.run();
        } catch (Throwable throwable) {
            LogFacade.error("IMDBOperator", "[run]Thread run error ---" + throwable);
        }

    }
}
