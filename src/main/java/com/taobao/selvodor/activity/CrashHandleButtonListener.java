/*
 * Click handler for the crash page that reports the crash through the activity and then finishes
 * it.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.CrashHandleActivity;
import android.view.View;

public class CrashHandleButtonListener implements View.OnClickListener {
    final CrashHandleActivity activity;

    public CrashHandleButtonListener(CrashHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 报告异常
        activity.reportCrash();

        // Finishing comes after the report call, so the activity has not been finished when
        // reportCrash runs.
        activity.finish();
    }
}
