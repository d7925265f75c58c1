/*
 * Posted by NursePermissionManager as the chain's notification step: it picks a live activity to
 * host the dialog, checks whether notifications are enabled, and either continues the chain at
 * once or shows a settings dialog whose click listener continues it later. The check result is
 * stored in the manager's lastNotificationEnabled, which the location check compares against.
 */
package com.taobao.alijk.nurse;


import com.taobao.selvodor.nurse.NurseNotificationHelper;
import android.app.Activity;

import com.briretec.ahpermission.PermissionDialog;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.data.ValueHolder;
import com.taobao.diandian.util.LogFacade;

import de.greenrobot.event.EventBus;

import java.util.Queue;

class NotificationSettingDialogTask implements Runnable {
    final NursePermissionManager manager;
    final Queue queue;

    NotificationSettingDialogTask(NursePermissionManager manager, Queue queue) {
        this.manager = manager;
        this.queue = queue;
    }

    @Override
    public void run() {
        Activity dialogActivity;
        // Prefers the most recently resumed non-permission activity so the dialog appears over
        // what the user is looking at; falls back to the home activity when none was recorded or
        // it has been collected.
        if (manager.resumedActivity != null && manager.resumedActivity.get() != null) {
            dialogActivity = manager.resumedActivity.get();
        } else {
            dialogActivity = manager.homeActivity;
        }
        boolean isActivityFinishing;
        if (!dialogActivity.isFinishing() && !dialogActivity.isDestroyed()) {
            isActivityFinishing = false;
        } else {
            isActivityFinishing = true;
        }
        // A finishing or destroyed activity cannot host a dialog, so the home activity is used
        // instead.
        if (isActivityFinishing) {
            dialogActivity = manager.homeActivity;
        }
        LogFacade.warn("NursePermissionManager", "showOpenNotificationSettingDialog enter dialogActivity: "
                + dialogActivity + ", isActivityFinishing: " + isActivityFinishing);
        boolean notificationEnabled = NurseNotificationHelper.getInstance()
                .isNotificationEnabled(GlobalConfig.getApplication());

        LogFacade.warn("NursePermissionManager", "showOpenNotificationSettingDialog notificationEnabled: " + notificationEnabled
                + ", permissionDialogShown: " + manager.permissionDialogShown + ", lastNotificationEnabled: " + manager.lastNotificationEnabled);
        // Stored before branching, so the value is updated whether or not a dialog is shown.
        manager.lastNotificationEnabled = Boolean.valueOf(notificationEnabled);

        // Already enabled: no dialog, and the pending flag is left unchanged.
        if (notificationEnabled) {
            manager.checkPermissionChain(queue);
            EventBus.getDefault().post(new ValueHolder(Boolean.valueOf(true),
                    null, "notification"));
            return;
        }

        manager.settingsDialog = new PermissionDialog(dialogActivity);
        manager.settingsDialog.setClickListener(new NotificationDialogClickListener(this));
        manager.settingsDialog.setTitleText("打开通知权限");
        manager.settingsDialog.setDescriptionText("请到系统设置中,为示例应用开启通知权限");
        manager.settingsDialog.show();
        // Set only after show(); the click listener clears it again.
        manager.permissionDialogShown = true;
    }
}
