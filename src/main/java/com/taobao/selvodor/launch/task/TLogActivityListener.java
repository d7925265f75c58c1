/*
 * Uploads verbose logs when OnLineMonitor's two activity callbacks report the portal activity.
 * Callback a uploads only if the app is also in the background, while b uploads whenever the
 * portal is seen. Both compare getLocalClassName against the portal class name, ignoring case.
 */
package com.taobao.selvodor.launch.task;

import android.app.Activity;
import android.app.Application;

import com.taobao.alijk.launch.task.TLogActiveUploadLaunchTask;
import com.taobao.selvodor.utils.SystemUtils;
import com.taobao.diandian.util.TLogUploader2;
import com.taobao.onlinemonitor.OnLineMonitor;

public class TLogActivityListener implements OnLineMonitor.f {

    final Application application;

    final TLogActiveUploadLaunchTask task;

    public TLogActivityListener(TLogActiveUploadLaunchTask tLogActiveUploadLaunchTask, Application application) {
        this.task = tLogActiveUploadLaunchTask;
        this.application = application;
    }

    @Override
    public void a(Activity activity, OnLineMonitor.OnLineStat onLineStat) {
        // The null check comes first, so a null activity skips the upload instead of throwing; the
        // background check runs only after the name matches.
        if (activity != null && "com.taobao.selvodor.activity.PortalActivity".equalsIgnoreCase(activity.getLocalClassName()) && SystemUtils.isAppInBackground(this.application)) {
            TLogUploader2.upload(this.application, true, TLogUploader2.TYPE_VERBOSE);
        }
    }

    @Override
    public void b(Activity activity, OnLineMonitor.OnLineStat onLineStat) {
        // Unlike a, this path has no background condition.
        if (activity != null && "com.taobao.selvodor.activity.PortalActivity".equalsIgnoreCase(activity.getLocalClassName())) {
            TLogUploader2.upload(this.application, true, TLogUploader2.TYPE_VERBOSE);
        }
    }
}
