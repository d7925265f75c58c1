/*
 * Closes the meeting activity once the conference leave call completes, and does so the same way
 * on success and on error.
 */
package com.briretec.meeting.component;

import com.briretec.meeting.callback.ConferenceListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class HangupCallback implements ConferenceListener {
    final HangupConfirmListener host;

    HangupCallback(HangupConfirmListener host) {
        this.host = host;
    }

    @Override
    public void onSuccess() {
        host.bar.activity.finish();
    }

    @Override
    public void onError(RtcErrorInfo error) {
        host.bar.activity.finish();
    }
}
