/*
 * When the feedback dialog closes, this resumes gesture handling and turns the shake trigger off,
 * reversing what FeedbackShowListener does on show. ScreenshotFeedback.show attaches both
 * listeners to the same dialog.
 */
package com.tmall.wireless.screenshotfeedback;

import android.content.DialogInterface;

import com.tmall.wireless.screenshotfeedback.trigger.gesture.GestureConfig;
import com.tmall.wireless.screenshotfeedback.trigger.shake.ShakeTrigger;

class FeedbackDismissListener implements DialogInterface.OnDismissListener {
    final ScreenshotFeedback feedback;

    FeedbackDismissListener(ScreenshotFeedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        GestureConfig.resume();
        ShakeTrigger.disable();
    }
}
