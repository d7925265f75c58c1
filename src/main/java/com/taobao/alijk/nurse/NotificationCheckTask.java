/*
 * Scheduled tick of the notification polling loop; each run checks once and, while polling is
 * active, schedules the next tick.
 */
package com.taobao.alijk.nurse;

class NotificationCheckTask implements Runnable {
    final NursePermissionManager manager;

    NotificationCheckTask(NursePermissionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.checkNotificationPermission();
    }
}
