/*
 * When the feedback dialog appears, this suspends gesture handling and enables the shake trigger.
 * FeedbackDismissListener undoes both on dismiss, so the two are attached together.
 */
package com.tmall.wireless.screenshotfeedback;

import android.content.DialogInterface;

import com.tmall.wireless.screenshotfeedback.trigger.gesture.GestureConfig;
import com.tmall.wireless.screenshotfeedback.trigger.shake.ShakeTrigger;

class FeedbackShowListener implements DialogInterface.OnShowListener {
    final ScreenshotFeedback feedback;

    FeedbackShowListener(ScreenshotFeedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        GestureConfig.suspend();
        ShakeTrigger.enable();
    }
}
