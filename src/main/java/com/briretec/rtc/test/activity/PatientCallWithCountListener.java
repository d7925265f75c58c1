/*
 * Button callback for the patient second-call case: onResult ignores its label and extras and
 * starts PatientCallLauncher.launchPatientCallWithCount with the owning activity as the Context.
 */
package com.briretec.rtc.test.activity;

import com.briretec.rtc.test.launch.PatientCallLauncher;
import com.briretec.rtc.test.launch.ResultCallback;

import java.util.HashMap;

class PatientCallWithCountListener implements ResultCallback {

    final TestVoiceCallActivity activity;

    PatientCallWithCountListener(TestVoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String label, HashMap<String, Object> extras) {
        PatientCallLauncher.launchPatientCallWithCount(activity);
    }

}
