/*
 * Reads a Throwable stored in the "crash" preferences and, when that crash has occurred more than
 * once and has not been reported at its current count, commits a SAME_CRASH alarm and forces a log
 * upload. uploadCrashTimes holds the occurTimes value already reported, so each count is reported
 * at most once, and it is reset to 0 when occurTimes is back at 1.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.selvodor.crash.CrashRecoveryUtil;
import com.taobao.selvodor.utils.MonitorHelper;
import com.taobao.diandian.util.TLogUploader2;

// Reports a crash recorded on earlier launches when it keeps repeating and uploads the logs.
class CrashRecoverRunnable implements Runnable {

  final SelvodorCrashHandleReportLaunchTask task;
  final Application application;

  CrashRecoverRunnable(SelvodorCrashHandleReportLaunchTask task, Application application) {
    this.task = task;
    this.application = application;
  }

  @Override
  public void run() {
    try {
      SharedPreferences crashPrefs =
        application.getSharedPreferences("crash", Context.MODE_PRIVATE);
      String errorString = crashPrefs.getString("lastException", null);
      // A null result ends the run with no report and no preference change.
      Throwable crash = (Throwable) CrashRecoveryUtil.String2Object(errorString);
      if (crash == null) {
        return;
      }
      int occurtimes = crashPrefs.getInt("occurTimes", 0);
      boolean didClearCache = crashPrefs.getBoolean("didClearCache", false);
      boolean didClearSth = crashPrefs.getBoolean("didClearData", false);
      int uploadCrashTimes = crashPrefs.getInt("uploadCrashTimes", 0);
      // Example: occurTimes 3 with uploadCrashTimes 2 reports and then stores 3, so a later run
      // with both at 3 does nothing.
      if (occurtimes > 1 && uploadCrashTimes != occurtimes) {
        String crashReason = crash.getMessage();
        MonitorHelper.getInstance()
          .commitAlarmFailure(null, "crashRecover", "SAME_CRASH",
            crashReason + "|occurtimes:" + String.valueOf(occurtimes) + "|didClearCache:"
              + didClearCache + "|didClearData:" + didClearSth);

        // Automatic forwarding starts only at the fourth occurrence.
        boolean autoForward = occurtimes > 3;
        TLogUploader2.upload(application, autoForward, TLogUploader2.TYPE_FORCE);
        SharedPreferences.Editor editor = crashPrefs.edit();
        editor.putInt("uploadCrashTimes", occurtimes);
        editor.apply();
        return;
      }

      if (occurtimes == 1 && uploadCrashTimes > occurtimes) {
        SharedPreferences.Editor editor = crashPrefs.edit();
        editor.putInt("uploadCrashTimes", 0);
        editor.apply();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
