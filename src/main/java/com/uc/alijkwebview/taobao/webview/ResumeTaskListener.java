/*
 * Handles the exit-task dialog's other button by resuming the task that handleBackPressed paused.
 */
package com.uc.alijkwebview.taobao.webview;

import android.content.DialogInterface;

class ResumeTaskListener implements DialogInterface.OnClickListener {
    final BrowserFragment fragment;

    ResumeTaskListener(BrowserFragment browserFragment) {
        this.fragment = browserFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // pendingTask is non-null here because handleBackPressed shows the dialog only when a task
        // exists.
        this.fragment.pendingTask.resume();
    }
}
