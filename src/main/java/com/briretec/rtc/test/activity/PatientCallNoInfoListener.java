/*
 * Button callback for the patient first-call case without doctor details: onResult ignores its
 * arguments and starts PatientCallLauncher.launchPatientCallNoInfo with the owning activity as the
 * Context.
 */
package com.briretec.rtc.test.activity;

import com.briretec.rtc.test.launch.PatientCallLauncher;
import com.briretec.rtc.test.launch.ResultCallback;

import java.util.HashMap;

class PatientCallNoInfoListener implements ResultCallback {

    final TestVoiceCallActivity activity;

    PatientCallNoInfoListener(TestVoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String label, HashMap<String, Object> extras) {
        PatientCallLauncher.launchPatientCallNoInfo(activity);
    }

}
