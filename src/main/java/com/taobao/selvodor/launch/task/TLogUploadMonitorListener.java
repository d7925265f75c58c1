/*
 * Uploads warn-level logs through TLogUploader2 from each of OnLineMonitor's two callbacks.
 * Callbacks a and b behave the same, and both use the held application as the upload context.
 */
package com.taobao.selvodor.launch.task;

import android.app.Application;

import com.taobao.alijk.launch.task.TLogActiveUploadLaunchTask;
import com.taobao.diandian.util.TLogUploader2;
import com.taobao.onlinemonitor.OnLineMonitor;

public class TLogUploadMonitorListener implements OnLineMonitor.g {
    final Application application;

    final TLogActiveUploadLaunchTask task;

    public TLogUploadMonitorListener(TLogActiveUploadLaunchTask tLogActiveUploadLaunchTask, Application application) {
        this.task = tLogActiveUploadLaunchTask;
        this.application = application;
    }

    @Override
    public void a() {
        // Both callbacks pass the same arguments, so either event triggers the same upload.
        TLogUploader2.upload(this.application, true, TLogUploader2.TYPE_WARN);
    }

    @Override
    public void b() {
        TLogUploader2.upload(this.application, true, TLogUploader2.TYPE_WARN);
    }
}
