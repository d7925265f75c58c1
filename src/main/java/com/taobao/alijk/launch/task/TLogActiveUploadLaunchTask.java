/*
 * Reads the RSA public key and the error and feedback biz codes from the launch config properties,
 * registers debug logging with them, starts a debug-type log upload and adds an upload monitor
 * listener and an activity listener to the online monitor. Any property that is absent is passed
 * on as null.
 */
package com.taobao.alijk.launch.task;

import android.app.Application;

import com.taobao.selvodor.launch.LaunchManager;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.launch.task.TLogActivityListener;
import com.taobao.selvodor.launch.task.TLogUploadMonitorListener;
import com.taobao.selvodor.logging.DebugLogRegister;
import com.taobao.diandian.util.TLogUploader2;
import com.taobao.onlinemonitor.OnLineMonitor;

public class TLogActiveUploadLaunchTask extends LaunchTask {

  public TLogActiveUploadLaunchTask() {
    priority = 2;
  }

  @Override
  public void execute(final Application application) {
    //Debug 日志注入
    String publicKey = LaunchManager.peekInstance().getConfig().getProperties().getString(
      "tlogRsaPublishKey", null);
    String errorBizCode = LaunchManager.peekInstance()
      .getConfig()
      .getProperties()
      .getString("tlogUploadErrorBizCode", null);
    String feedbackBizCode = LaunchManager.peekInstance()
      .getConfig()
      .getProperties()
      .getString("tlogUploadFeedbackBizCode", null);

    DebugLogRegister.register(application, publicKey, errorBizCode, feedbackBizCode);
    // The second argument is the one CrashRecoverRunnable sets from its autoForward value; here it
    // is always true.
    TLogUploader2.upload(application, true, TLogUploader2.TYPE_DEBUG);

    OnLineMonitor.a(new TLogUploadMonitorListener(this, application));

    OnLineMonitor.a(new TLogActivityListener(this, application));
  }
}
