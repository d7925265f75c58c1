/*
 * Button callback for the last doctor-call case; onResult ignores its arguments and starts the
 * same TestDoctorLauncher.launchDoctorCall flow, using the owning activity as Context.
 */
package com.briretec.rtc.test.activity;

import com.briretec.rtc.test.launch.ResultCallback;
import com.briretec.rtc.test.launch.TestDoctorLauncher;

import java.util.HashMap;

class DoctorThirdCallListener implements ResultCallback {

    final TestVoiceCallActivity activity;

    DoctorThirdCallListener(TestVoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String label, HashMap<String, Object> extras) {
        TestDoctorLauncher.launchDoctorCall(activity);
    }

}
