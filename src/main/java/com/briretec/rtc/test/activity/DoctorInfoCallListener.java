/*
 * Button callback for the patient first-call case with doctor details; onResult discards its label
 * and extras and passes the owning activity to PatientCallLauncher.launchPatientCall.
 */
package com.briretec.rtc.test.activity;

import com.briretec.rtc.test.launch.PatientCallLauncher;
import com.briretec.rtc.test.launch.ResultCallback;

import java.util.HashMap;

class DoctorInfoCallListener implements ResultCallback {

    final TestVoiceCallActivity activity;

    DoctorInfoCallListener(TestVoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String label, HashMap<String, Object> extras) {
        PatientCallLauncher.launchPatientCall(activity);
    }

}
