/*
 * Runnable that, when run on the main thread, passes its stored floating view to the manager's
 * addView so the window is attached there.
 */
package com.briretec.rtc.floating;

class AddViewTask implements Runnable {
    final FloatingWindowManager manager;
    final FloatingView pendingView;
    AddViewTask(FloatingWindowManager manager, FloatingView pendingView) {
        this.manager = manager;
        this.pendingView = pendingView;
    }
    @Override
    public void run() {
        manager.addView(pendingView);
    }
}
