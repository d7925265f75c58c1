/*
 * Click handler attached to the log-upload entry of TestMainActivity. It keeps the activity and
 * the LogUploader it was created with in final fields.
 */
package com.briretec.debug_tools.activity;

import android.view.View;

import com.briretec.debug_tools.api.LogUploader;

class LogUploadClickListener implements View.OnClickListener {
    final TestMainActivity activity;
    final LogUploader logEntry;

    LogUploadClickListener(TestMainActivity activity, LogUploader logEntry) {
        this.activity = activity;
        this.logEntry = logEntry;
    }

    @Override
    public void onClick(View v) {
    }
}
