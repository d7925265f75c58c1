/*
 * Click handler that forwards to TestRtcActivity.leaveRoom, which asks the shared RTC engine to
 * leave its conference.
 */
package com.briretec.rtc.activity;

import android.view.View;

class LeaveRoomClickListener implements View.OnClickListener {

    final TestRtcActivity activity;
    LeaveRoomClickListener(TestRtcActivity ctx) {
        activity = ctx;
    }


    @Override
    public void onClick(View v) {
        activity.leaveRoom();
    }
}
