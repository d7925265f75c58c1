/*
 * Posted by FloatingWindowManager.hide(): abandons a view still waiting to be shown, along with
 * its dialog, then hands any added view to verifyAttached() for removal.
 */
package com.briretec.rtc.floating;

import com.briretec.rtc.floating.util.MainThreadHandler;

class DismissTask implements Runnable {
    final FloatingWindowManager manager;
    DismissTask(FloatingWindowManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        if (manager.pendingView != null) {
            // Unqueue the posted show check before clearing the view it would act on.
            MainThreadHandler.getInstance().removeCallbacks(manager.showCheckTask);
            manager.pendingView = null;
            manager.permissionDialog = null;
        }
        if (manager.attachedView != null) {
            manager.verifyAttached();
        }
    }
}
