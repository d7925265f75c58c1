/*
 * Click handler that forwards to TestRtcActivity.callPatientRoom, which joins a typed room id or
 * queries for one.
 */
package com.briretec.rtc.activity;

import android.view.View;

class CallPatientRoomClickListener implements View.OnClickListener {

    final TestRtcActivity activity;
    CallPatientRoomClickListener(TestRtcActivity ctx) {
        activity = ctx;
    }


    @Override
    public void onClick(View v) {
        activity.callPatientRoom();
    }
}
