/*
 * Click handler that sets the test activity's IM user id to a fixed patient account. It then
 * registers an RtcNoticeParser, built from that same account, under that id.
 */
package com.briretec.rtc.activity;

import android.view.View;

import com.briretec.rtc.engine.AHRtcUserInfo;
import com.briretec.rtc.support.RtcNoticeParser;

class BindPatientClickListener implements View.OnClickListener {

    final TestRtcActivity activity;
    BindPatientClickListener(TestRtcActivity ctx) {
        activity = ctx;
    }


    @Override
    public void onClick(View v) {
        // The uid here matches the one in the AHRtcUserInfo below, so the registered id and the
        // parser's user agree.
        activity.imUserId.uid = "2653629219";
        activity.imUserId.role = "patient";
        AHRtcUserInfo userInfo  = new AHRtcUserInfo("2653629219","demo_patient", "patient");
        RtcNoticeParser.registerListener(activity.imUserId, new RtcNoticeParser(userInfo));
    }
}
