/*
 * Callback behind the single button of TestRepeatCallActivity; onResult ignores label and extras
 * and opens a doctor call through DoctorCallLauncher.launch, which queues no follow-up messages.
 */
package com.briretec.rtc.test.activity;

import com.briretec.rtc.test.launch.DoctorCallLauncher;
import com.briretec.rtc.test.launch.ResultCallback;

import java.util.HashMap;

class RepeatCallListener implements ResultCallback {

    final TestRepeatCallActivity activity;

    RepeatCallListener(TestRepeatCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String label, HashMap<String, Object> extras) {
        DoctorCallLauncher.launch(activity);
    }

}
