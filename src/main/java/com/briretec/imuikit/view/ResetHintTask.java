/*
 * Puts the hold-to-speak label back to its idle text and hides the recording view; the bar posts
 * this 500 ms after recording stops.
 */
package com.briretec.imuikit.view;

import android.view.View;

class ResetHintTask implements Runnable {
    final DefaultInputBarView owner;

    ResetHintTask(DefaultInputBarView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holdToSpeakText.setText("按住说话");
        if (owner.voiceRecordingView != null) {
            owner.voiceRecordingView.setVisibility(View.GONE);
        }
    }
}
