/*
 * Turns a tap on a test button into a doctor-side call: onResult ignores the label and extras and
 * passes the owning voice-call activity to TestDoctorLauncher.launchDoctorCall.
 */
package com.briretec.rtc.test.activity;

import com.briretec.rtc.test.launch.ResultCallback;
import com.briretec.rtc.test.launch.TestDoctorLauncher;

import java.util.HashMap;

class DoctorFirstCallListener implements ResultCallback {

    final TestVoiceCallActivity activity;

    DoctorFirstCallListener(TestVoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String label, HashMap<String, Object> extras) {
        TestDoctorLauncher.launchDoctorCall(activity);
    }

}
