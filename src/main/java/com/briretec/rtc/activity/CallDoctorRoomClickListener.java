/*
 * Click handler that forwards to TestRtcActivity.callDoctorRoom, which starts an engine conference
 * from a fixed doctor.
 */
package com.briretec.rtc.activity;

import android.view.View;

class CallDoctorRoomClickListener implements View.OnClickListener {

    final TestRtcActivity activity;
    CallDoctorRoomClickListener(TestRtcActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
        activity.callDoctorRoom();
    }
}
