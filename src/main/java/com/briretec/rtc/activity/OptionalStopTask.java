/*
 * Runnable that refreshes the voice activity's control view when one is set, and does nothing
 * while it is null.
 */
package com.briretec.rtc.activity;

class OptionalStopTask implements Runnable {

    final BrireTecRtcVoiceBaseActivity activity;
    OptionalStopTask(BrireTecRtcVoiceBaseActivity ctx) {
        activity = ctx;
    }

    @Override
    public void run() {
        if (activity.controlView != null) {
            activity.controlView.refresh();
        }
    }
}
