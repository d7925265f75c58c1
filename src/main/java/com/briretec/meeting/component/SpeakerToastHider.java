/*
 * Delayed task that sets the SpeakerToast banner invisible, keeping its layout space, when the
 * hide timer fires.
 */
package com.briretec.meeting.component;

import android.view.View;

class SpeakerToastHider implements Runnable {

    final SpeakerToast speakerToast;

    SpeakerToastHider(SpeakerToast context) {
        this.speakerToast = context;
    }

    @Override
    public void run() {
        speakerToast.toastView.setVisibility(View.INVISIBLE);
    }
}
