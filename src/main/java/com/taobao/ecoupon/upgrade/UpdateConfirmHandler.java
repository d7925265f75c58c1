/*
 * Shows the update library's confirmation prompts as an UpgradeDialog. alertForConfirm takes the
 * top activity and shows the dialog at once if that activity is allowed. Otherwise it registers a
 * CacheStore lifecycle callback that holds the message and confirm object. The button and cancel
 * paths report the choice to confirm, log it to AHMonitor and record stage statistics. Dismissal
 * clears the showing flag and asks DxDialogFacade to show the home coupon dialog.
 */
package com.taobao.ecoupon.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.dialog.DxDialogFacade;
import com.taobao.diandian.util.LogFacade;
import com.taobao.update.Config;
import com.taobao.update.b.k;
import com.taobao.update.framework.UpdateRuntime;

public class UpdateConfirmHandler implements com.taobao.update.b.e {
  /**
   * Set when a dialog is shown and cleared in onDialogDismissed. It is static, so all handler
   * instances share it.
   */
  private static boolean upgradeDialogShowing = false;

  /**
   * Logs the top activity's class name, or "null", before deciding, so a deferred prompt can still
   * be traced.
   */
  @Override
  public void alertForConfirm(@NonNull String msg, k confirm) {
    Activity activity = ActivityStack.getInstance().getTopActivity();
    LogFacade.warn("UpdateConfirmDialog", activity == null ? "null" : activity.getClass().getName());
    AHMonitor.log(new AHMLog("BASE", "upgrade", confirm.getType()).setInfo("topActivity=" + (activity == null ? "null" : activity.getClass().getName())));
    // Null, finishing or blacklisted activities defer the prompt to a lifecycle callback instead
    // of showing it now.
    if (isActivityAllowed(activity)) {
      showUpgradeDialog(activity, msg, confirm);
    } else {
      UpdateRuntime.getContext().registerActivityLifecycleCallbacks(new CacheStore(this, msg, confirm));
    }
  }

  /**
   * Outside taps do not cancel the dialog, because cancelable is false. The dialog is shown only
   * if the activity is not finishing. Stage stats are show_updater for new-update notices and
   * show_install for install confirmation; other types report nothing.
   */
  void showUpgradeDialog(Activity activity, @NonNull String msg, k confirm) {
    AHMonitor.log(new AHMLog("BASE", "upgrade", "showUpgradeDialog").setInfo("topActivity=" + (activity == null ? "null" : activity.getClass().getName())));
    if ("NOTIFY_NEW_APK_UPDATE".equals(confirm.getType())) {
      UpdateStatistics.reportUpdateStage("show_updater", null);
    } else if ("APK_INSTALL_CONFIRM".equals(confirm.getType())) {
      UpdateStatistics.reportUpdateStage("show_install", null);
    }
    UpgradeDialog dialog = new UpgradeDialog(activity, false);
    dialog.setTitle(confirm.getTitleText());
    dialog.setLaterText(confirm.getCancelText());
    dialog.setUpgradeText(confirm.getConfirmText());
    dialog.setLaterClickListener((v) -> {
      onRefuseClick(confirm, dialog, v);
    });
    dialog.setUpgradeClickListener((v) -> {
      onAcceptClick(confirm, dialog, v);
    });
    dialog.setOnCancelListener((dialogInterface) -> {
      onCancelDialog(confirm, activity, dialogInterface);
    });
    // Wired here so that dismissal through either button also clears the flag and triggers the
    // follow-up dialog.
    dialog.setDismissListener(new DialogDismissCallback(this, activity));
    dialog.setDescription(msg);
    if (!activity.isFinishing()) {
      upgradeDialogShowing = true;
      dialog.show();
    }
  }

  /**
   * For the force-retry type, refusing also calls finishActivitiesAbove with "empty" before
   * dismiss and confirm.onCancel.
   */
  private static void onRefuseClick(k confirm, UpgradeDialog dialog, View view) {
    AHMonitor.log(new AHMLog("BASE", "upgrade", "upgradeDialogConfirm").setInfo("refuse"));
    if ("NOTIFY_NEW_APK_UPDATE_FORCE_RETRY".equals(confirm.getType())) {
      ActivityStack.getInstance().finishActivitiesAbove("empty");
    }

    dialog.dismiss();
    confirm.onCancel();
  }

  /**
   * Install confirmation keeps the dialog open while confirm.onConfirm runs; every other type
   * dismisses first. The stage is reported after onConfirm: click_download for a new-update
   * notice, click_install for install confirmation.
   */
  private static void onAcceptClick(k confirm, UpgradeDialog dialog, View view) {
    AHMonitor.log(new AHMLog("BASE", "upgrade", "upgradeDialogConfirm").setInfo("accept"));
    // APK_INSTALL_CONFIRM不需要提前关闭
    if (!"APK_INSTALL_CONFIRM".equals(confirm.getType())) {
      dialog.dismiss();
    }

    confirm.onConfirm();
    if ("NOTIFY_NEW_APK_UPDATE".equals(confirm.getType())) {
      UpdateStatistics.reportUpdateStage("click_download", null);
    } else if ("APK_INSTALL_CONFIRM".equals(confirm.getType())) {
      UpdateStatistics.reportUpdateStage("click_install", null);
    }
  }

  /**
   * Cancel path: it tells confirm the prompt was canceled, then resets state by calling
   * onDialogDismissed directly.
   */
  private void onCancelDialog(k confirm, Activity activity, DialogInterface dialogInterface) {
    AHMonitor.log(new AHMLog("BASE", "upgrade", "upgradeDialogConfirm").setInfo("cancel"));
    confirm.onCancel();
    onDialogDismissed(activity);
  }

  /**
   * Returns false for a null or finishing activity, or for one whose class name is in
   * Config.blackDialogActivity, which UpdateInitializer fills.
   */
  boolean isActivityAllowed(Activity activity) {
    if (activity == null || activity.isFinishing() || (Config.blackDialogActivity != null && Config.blackDialogActivity.contains(activity.getClass().getName()))) {
      return false;
    }
    return true;
  }

  /**
   * After clearing the flag, it asks the dialog controller to show home_coupon_dialog_id in the
   * given context, so that dialog follows the upgrade prompt.
   */
  void onDialogDismissed(Context context) {
    upgradeDialogShowing = false;
    DxDialogFacade.getController().showDialog(context, "home_coupon_dialog_id", 3, "3.AhAppUpgradeDialog.dismiss");
  }
}
