/*
 * Dialog button listener that opens the settings page for the overlay-window permission.
 */
package com.briretec.consult;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.android.dingtalk.permission.compat.PermissionCompat;

public final class OverlayPermissionListener implements DialogInterface.OnClickListener {
    /**
     * Must be set before the click; if it is null, clicking does nothing.
     */
    public Activity activity;

    @Override
    public void onClick(DialogInterface dialog,int which) {
        if (activity != null) {
            PermissionCompat.gotoPermissionPage(activity, "android.permission.SYSTEM_ALERT_WINDOW");
        }
    }
}
