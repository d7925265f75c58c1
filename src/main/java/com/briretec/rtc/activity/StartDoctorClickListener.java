/*
 * Click handler that opens the doctor voice screen. It first makes the conference's own user a
 * doctor built from the app key and ttid, then adds a fixed patient as callee.
 */
package com.briretec.rtc.activity;

import android.content.Intent;
import android.view.View;

import com.briretec.client.service.spi.AppInfoHelper;
import com.briretec.rtc.common.RtcConstants;
import com.briretec.rtc.engine.AHRtcUserInfo;

class StartDoctorClickListener implements View.OnClickListener{

    final TestRtcActivity activity;
    StartDoctorClickListener(TestRtcActivity ctx) {
        activity = ctx;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        activity.conferenceInfo.setUserInfo(new AHRtcUserInfo(AppInfoHelper.getAppKey(), AppInfoHelper.getTtid(), "doctor"));
        // Appends on every click, so repeated clicks put the same patient into the shared list
        // again.
        activity.callees.add(new AHRtcUserInfo("2653629219", "demo_patient", "patient"));
        activity.conferenceInfo.setCallees(activity.callees);
        intent.putExtra(RtcConstants.conferenceInfoExtra, activity.conferenceInfo);
        intent.setClass(activity, BrireTecRtcVoiceDoctorActivity.class);
        activity.startActivity(intent);
    }
}
