/*
 * Button callback for the second doctor-call case; onResult ignores label and extras and runs the
 * same TestDoctorLauncher.launchDoctorCall flow as the first doctor-call case.
 */
package com.briretec.rtc.test.activity;

import com.briretec.rtc.test.launch.ResultCallback;
import com.briretec.rtc.test.launch.TestDoctorLauncher;

import java.util.HashMap;

class DoctorSecondCallListener implements ResultCallback {

    final TestVoiceCallActivity activity;

    DoctorSecondCallListener(TestVoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String label, HashMap<String, Object> extras) {
        TestDoctorLauncher.launchDoctorCall(activity);
    }

}
