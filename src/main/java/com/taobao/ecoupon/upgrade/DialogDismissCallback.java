/*
 * Passes UpgradeDialog dismissal on to UpdateConfirmHandler.onDialogDismissed, with the activity
 * the dialog was shown on.
 */
package com.taobao.ecoupon.upgrade;

import android.app.Activity;

class DialogDismissCallback implements UpgradeDialog.DismissListener {
  final UpdateConfirmHandler handler;
  final Activity activity;

  DialogDismissCallback(UpdateConfirmHandler handler, Activity activity) {
    this.handler = handler;
    this.activity = activity;
  }
  @Override
  public void onDismiss() {
    handler.onDialogDismissed(activity);
  }
}
