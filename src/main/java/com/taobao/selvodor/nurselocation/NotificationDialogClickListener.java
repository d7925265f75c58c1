/*
 * Handles taps on the notification-permission dialog. It either opens the app's notification
 * settings or just closes the dialog. In both cases it clears the manager's pending-prompt flag so
 * later checks can prompt again.
 */
package com.taobao.selvodor.nurselocation;

import android.content.Context;
import android.content.DialogInterface;

class NotificationDialogClickListener implements DialogInterface.OnClickListener {
  final Context context;
  final NurseLocationManager manager;

  NotificationDialogClickListener(NurseLocationManager manager, Context context) {
    this.manager = manager;
    this.context = context;
  }

  public void onClick(DialogInterface dialog, int which) {
    // Only the value 101 opens settings; any other button value just dismisses.
    if (which == 101) {
      NotificationHelper.getInstance().openNotificationSettings(this.context);
      dialog.dismiss();
      this.manager.permissionDialogShown = false;
    } else {
      dialog.dismiss();
      this.manager.permissionDialogShown = false;
    }
  }
}
