/*
 * Each run adds one to the fragment's elapsed-second counter and then refreshes its countdown
 * display; it never reschedules itself.
 */
package com.briretec.live.consult.metting.bottom.fragment;

class CallingTimerRunnable implements Runnable {
    final LiveConsultOnCallingDialogFragment fragment;

    CallingTimerRunnable(LiveConsultOnCallingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.elapsedSeconds++;
        fragment.refreshCountdown();
    }
}
