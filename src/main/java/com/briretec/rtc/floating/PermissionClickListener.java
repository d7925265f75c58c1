/*
 * Click listener for the settings button of the permission dialog. When the manager has an
 * activity, it asks PermissionChecker2 about SYSTEM_ALERT_WINDOW on that activity and does not use
 * the boolean result.
 */
package com.briretec.rtc.floating;

import android.Manifest;
import android.content.DialogInterface;

import com.alibaba.android.dingtalk.permission.compat.PermissionChecker2;

class PermissionClickListener implements DialogInterface.OnClickListener {
    final FloatingWindowManager manager;
    PermissionClickListener(FloatingWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // RemoveViewTask clears the activity, so a click after a hide stops here.
        if (manager.activity == null) {
            return;
        }
        PermissionChecker2.hasPermission(manager.activity, Manifest.permission.SYSTEM_ALERT_WINDOW);
    }
}
