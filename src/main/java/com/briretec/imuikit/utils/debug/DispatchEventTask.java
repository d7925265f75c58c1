/*
 * Runnable posted by DebugNoticeManager that dispatches the held event's next link when it runs,
 * which advances a delayed chain by one step.
 */
package com.briretec.imuikit.utils.debug;

class DispatchEventTask implements Runnable {
    final DebugNoticeManager manager;
    final DebugEvent debugEvent;

    DispatchEventTask(DebugNoticeManager manager, DebugEvent debugEvent) {
        this.manager = manager;
        this.debugEvent = debugEvent;
    }

    @Override
    public void run() {
        this.manager.dispatchEvent(this.debugEvent.next);
    }
}
