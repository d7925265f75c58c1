/*
 * Click handler that forwards to TestRtcActivity.playRingtone, which prepares a ring sound and
 * plays it through the engine.
 */
package com.briretec.rtc.activity;

import android.view.View;

class PlayRingClickListener implements View.OnClickListener {

    final TestRtcActivity activity;
    PlayRingClickListener(TestRtcActivity ctx) {
        activity = ctx;
    }


    @Override
    public void onClick(View v) {
        activity.playRingtone();
    }
}
