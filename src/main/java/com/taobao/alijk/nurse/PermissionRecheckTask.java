/*
 * Periodic recheck: refills the shared queue from the registered list and walks it again, unless a
 * request is pending.
 */
package com.taobao.alijk.nurse;

class PermissionRecheckTask implements Runnable {
    final NursePermissionManager manager;

    PermissionRecheckTask(NursePermissionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Rescheduled first, so the cycle continues even when this run returns early.
        this.manager.checkHandler.removeCallbacksAndMessages(null);
        this.manager.checkHandler.postDelayed(this.manager.permissionCheckRunnable,
                this.manager.permissionCheckInterval);

        if (this.manager.permissionDialogShown) {
            return;
        }
        // Clearing first drops whatever an earlier walk left unprocessed, so the list order is
        // applied from the start.
        this.manager.permissionQueue.clear();
        this.manager.permissionQueue.addAll(this.manager.permissionList);
        manager.checkPermissionChain(manager.permissionQueue);
    }
}
