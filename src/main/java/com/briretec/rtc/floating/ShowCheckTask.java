/*
 * Shared main-thread check that runs after each show request. It validates the pending view, opens
 * the permission dialog when overlay permission is missing, and otherwise queues the add.
 */
package com.briretec.rtc.floating;

import com.briretec.rtc.floating.util.OverlayPermissions;

class ShowCheckTask implements Runnable {
    final FloatingWindowManager manager;
    ShowCheckTask(FloatingWindowManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        if (manager.pendingView == null) {
            return;
        }
        if (manager.pendingView.getView() == null) {
            return;
        }

        // FloatingView.isDismissible returns true, so a plain FloatingView always gets past this
        // test.
        if (!manager.pendingView.isDismissible()) {
            return;
        }
        if (OverlayPermissions.isOverlayPermissionMissing()) {
            manager.showPermissionDialog();
            return;
        }

        // attachedView is set here before AddViewTask runs; addView later sets it again to the
        // same holder.
        manager.postAddView(manager.pendingView);
        manager.attachedView = manager.pendingView;
    }
}
