/*
 * Handler with an empty onCallReady; PatientCallLauncher uses it to send a test action.
 */
package com.briretec.rtc.test.launch;

import com.briretec.rtc.support.RtcNoticeHandler;

final class NoOpCallAction extends RtcNoticeHandler {
    @Override
    public void onCallReady() {
        // no op
    }
}
