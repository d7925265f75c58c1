/*
 * Handles a button press on the notification-settings dialog: it either opens the system
 * notification settings or records a denial, and in both cases closes the dialog, releases the
 * pending-dialog flag, continues the chain with the dialog task's queue, logs the choice and posts
 * a "notification" event.
 */
package com.taobao.alijk.nurse;


import com.taobao.selvodor.nurse.NurseMonitor;
import com.taobao.selvodor.nurse.NurseNotificationHelper;
import android.content.DialogInterface;

import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.taobao.selvodor.data.ValueHolder;

import de.greenrobot.event.EventBus;

class NotificationDialogClickListener implements DialogInterface.OnClickListener {
    final NotificationSettingDialogTask dialogTask;

    NotificationDialogClickListener(NotificationSettingDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 101：前往系统通知设置
        if (which == 101) {
            NurseNotificationHelper.getInstance().openNotificationSettings(dialogTask.manager.homeActivity);
            dialog.dismiss();
            dialogTask.manager.permissionDialogShown = false;
            dialogTask.manager.checkPermissionChain(dialogTask.queue);
            // Logged as granted on the click alone; the setting may still be off when the chain
            // moves on.
            AHMonitor.log(new AHMLog("nurse", "permission", "grantedNotification"));

            // In both branches the event carries no enabled value.
            EventBus.getDefault().post(new ValueHolder(null, null, "notification"));

        } else {
            dialog.dismiss();
            dialogTask.manager.permissionDialogShown = false;
            NurseMonitor.getInstance().reportNotificationDenied();
            dialogTask.manager.checkPermissionChain(dialogTask.queue);
            AHMonitor.log(new AHMLog("nurse", "permission", "deniedNotification"));

            EventBus.getDefault().post(new ValueHolder(null, null, "notification"));
        }
    }
}
