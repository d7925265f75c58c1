/*
 * Routes result messages back to the screenshot activity by comparing msg.what with the activity's
 * three codes.
 */
package com.tmall.wireless.screenshotfeedback;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MessageHandler extends Handler {
    final ScreenShotActivity activity;

    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so this object
     * must be built on a thread that has one.
     */
    MessageHandler(ScreenShotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == activity.successWhat) {
            activity.submitBug(true);
        } else if (msg.what == activity.failWhat) {
            // msg.obj must be a String here and in the error branch, or the cast throws. The error
            // branch only shows the toast and does not call submitBug.
            Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
            activity.submitBug(false);
        } else if (msg.what == activity.errorWhat) {
            Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
        super.handleMessage(msg);
    }
}
