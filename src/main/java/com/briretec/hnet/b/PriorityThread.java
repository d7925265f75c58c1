/*
 * Pool thread that sets its factory's priority via Android setThreadPriority, then runs its task,
 * logging errors from either step instead of throwing.
 */
package com.briretec.hnet.b;

import com.taobao.diandian.util.LogFacade;

class PriorityThread extends Thread {
    final ThreadPools.NamedThreadFactory owner;

    PriorityThread(ThreadPools.NamedThreadFactory owner, Runnable r, String name) {
        super(r, name);
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Priority is read when the thread starts, so changing owner.priority later only
            // affects threads started afterwards.
            android.os.Process.setThreadPriority(owner.priority);
        } catch (Throwable t) {
            LogFacade.error("HNet.HNetThreadFactory", "[run]Thread set thread priority error ---" + t);
        }
        try {
            super.run();
        } catch (Throwable t) {
            LogFacade.error("HNet.HNetThreadFactory", "[run]Thread run error ---" + t);
        }
    }
}
