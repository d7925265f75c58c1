/*
 * Click handler for the crash info screen that opens a CommitBugDialog of the crash event type on
 * top of the stored activity, then records the click.
 */
package com.tmall.wireless.screenshotfeedback;

import android.view.View;

import com.tmall.wireless.screenshotfeedback.dialog.CommitBugDialog;

class CrashSendListener implements View.OnClickListener {
    final CrashInfoActivity activity;

    CrashSendListener(CrashInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommitBugDialog dialog = CommitBugDialog.create(activity, CommitBugDialog.CRASH_EVENT_TYPE);
        dialog.show();
        // The tracked event name ends with a space, and it is sent exactly as written.
        ScreenshotFeedback.trackClick("crashSendToOpenDialog ");
    }
}
